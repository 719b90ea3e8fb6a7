/*
 * Holds the one BinderTransactionManager, created on first use of getInstance.
 */
package app.update3;

class BinderManagerHolder {
    static final BinderTransactionManager instance = new BinderTransactionManager();
}
