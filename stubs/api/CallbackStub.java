package api;

import android.os.Binder;

import service.ServiceBinder;

/**
 * Stand-in for the update SDK's callback interface stub (the Binder the system apps updater calls
 * back on). Only in-process use is supported: the updater stand-in takes the Binder out of the
 * Bundle, casts it back to this class and calls the two methods directly.
 */
public abstract class CallbackStub extends Binder {

    /**
     * The updater hands over its own service Binder; subclasses that need it override this.
     */
    public void registerCallback(ServiceBinder serviceBinder) {
    }

    /**
     * A command from the updater with its JSON payload (6100 = app status, 6201 = show agreement).
     */
    public abstract void onCommand(int command, String data);
}
