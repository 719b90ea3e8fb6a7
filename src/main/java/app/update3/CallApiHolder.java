/*
 * Holds the one CallApiImpl, created on first use of getInstance.
 */
package app.update3;

class CallApiHolder {
    static final CallApiImpl instance = new CallApiImpl();
}
