/*
 * Waits 1.5 seconds. Then, unless ObmeFen.active is already set, it sets the flag and launches a
 * StartTorchTask on the shared surface view.
 */
package com.obmefen;

class DelayedStartTask implements Runnable {

    final WidgetReceiver receiver;

    DelayedStartTask(WidgetReceiver wR) {
        receiver = wR;
    }

    public void run() {

        // wait 1.5 seconds before starting
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (!ObmeFen.active) {
            ObmeFen.active = true;
            receiver.new StartTorchTask(receiver.context, ObmeFen.sharedSurfaceView).execute();
        }
    }

}
