// Stand-in for the InMobi InMobiAdRequestStatus: carries a message.
package com.inmobi.ads;

public final class InMobiAdRequestStatus {

    private final String message;

    public InMobiAdRequestStatus(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
