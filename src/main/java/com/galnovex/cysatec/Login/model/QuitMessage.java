package com.galnovex.cysatec.Login.model;

import com.galnovex.cysatec.utils.BusProvider;

/**
 * Bus event that closes the login and registration screens once the user is through.
 */
public class QuitMessage {
    public static final int QUIT = 1000;

    private int quit;

    public static void sendToQuit() {
        QuitMessage message = new QuitMessage();
        message.setQuitMessage(QUIT);
        BusProvider.getInstance().post(message);
    }

    public void setQuitMessage(int quit) {
        this.quit = quit;
    }

    public int getQuit() {
        return quit;
    }

    public boolean isQuit() {
        return quit == QUIT;
    }
}
