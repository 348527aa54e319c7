package com.b.b.a.b;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the push service's client. Registering gives a new registration id and keeps it;
 * nothing is sent anywhere.
 */
public final class a_2 {

    /** Every registration made, as "senderId=registrationId", for tests to read. */
    public static final List<String> REGISTRATIONS = new ArrayList<>();

    private static a_2 instance;

    private a_2() {
    }

    /** The client of the app. */
    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    /** Registers the app with a sender and returns the registration id. */
    public String a(String senderId) throws IOException {
        if (senderId == null || senderId.length() == 0) {
            throw new IOException("no sender id");
        }
        String registrationId = UUID.randomUUID().toString();
        synchronized (REGISTRATIONS) {
            REGISTRATIONS.add(senderId + "=" + registrationId);
        }
        return registrationId;
    }
}
