package com.android.base.http.mode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.Protocol;

/**
 * Which protocols the client negotiates with a server.
 */
public enum ProtocolType {
    /** HTTP/2 where the server offers it, HTTP/1.1 otherwise. */
    PREFERRED(Protocol.HTTP_2, Protocol.HTTP_1_1);

    public final List<Protocol> protocols;

    ProtocolType(Protocol... protocols) {
        this.protocols = Collections.unmodifiableList(Arrays.asList(protocols));
    }
}
