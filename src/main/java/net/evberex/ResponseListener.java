/*
 * Callback contract for a response: headers, status code with header map, and indexed data chunks.
 */
package net.evberex;

import anet.channel.bytes.ByteArray;

import java.util.Map;

import remote.connection.ResponseHeaders;

public interface ResponseListener {
    void onHeaders(ResponseHeaders headers);

    void onResponseCode(int code, Map headers);

    void onData(int index, int length, ByteArray data);
}
