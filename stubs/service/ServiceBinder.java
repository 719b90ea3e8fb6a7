package service;

import android.os.IInterface;

/**
 * Stand-in for the system apps updater's service interface that the update SDK sends commands to
 * (6101 = request the notification permission).
 */
public interface ServiceBinder extends IInterface {

    void sendCommand(int command, String data);
}
