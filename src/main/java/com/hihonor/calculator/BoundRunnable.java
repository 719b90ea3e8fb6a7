/*
 * Adapts a TaskHost to Runnable: running it passes the bound host to the static TaskHost.execute.
 */
package com.hihonor.calculator;

/**
 * 让运行器绑定一个TaskHost的运行内容
 */
class BoundRunnable implements Runnable {
    final TaskHost host;

    BoundRunnable(TaskHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        TaskHost.execute(host);
    }
}
