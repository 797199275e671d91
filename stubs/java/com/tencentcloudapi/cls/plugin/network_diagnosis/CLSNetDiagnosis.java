// Stand-in for Tencent CLS's network diagnosis: ping and tcpPing measure the host they are given for
// real, on a background thread, and report a JSON line through the callback. ping asks whether the
// host is reachable (InetAddress.isReachable: ICMP echo, or a TCP connect to port 7 where ICMP is not
// allowed); tcpPing times a TCP connect to the port. Both give up after TIMEOUT_MS.
package com.tencentcloudapi.cls.plugin.network_diagnosis;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class CLSNetDiagnosis {
    private static final CLSNetDiagnosis INSTANCE = new CLSNetDiagnosis();
    static final int TIMEOUT_MS = 2000;

    volatile boolean started;

    private CLSNetDiagnosis() {
    }

    public static CLSNetDiagnosis getInstance() {
        return INSTANCE;
    }

    public interface Output {
        void write(String line);
    }

    public interface Callback {
        void onComplete(String result);
    }

    public void ping(String host, Output output, Callback callback) {
        run("ping", host, -1, output, callback);
    }

    public void tcpPing(String host, int port, Output output, Callback callback) {
        run("tcpping", host, port, output, callback);
    }

    private void run(String method, String host, int port, Output output, Callback callback) {
        new Thread(() -> {
            JSONObject result = new JSONObject();
            try {
                result.put("method", method).put("host", host);
                if (port >= 0) {
                    result.put("port", port);
                }
                if (!started) {
                    callback.onComplete(result.put("error", "network diagnosis plugin not started").toString());
                    return;
                }
                long start = System.nanoTime();
                boolean ok;
                String error = null;
                try {
                    InetAddress address = InetAddress.getByName(host);
                    result.put("ip", address.getHostAddress());
                    output.write(method + " " + host + " (" + address.getHostAddress() + ")" + (port >= 0 ? ":" + port : ""));
                    if (port < 0) {
                        ok = address.isReachable(TIMEOUT_MS);
                    } else {
                        try (Socket socket = new Socket()) {
                            socket.connect(new InetSocketAddress(address, port), TIMEOUT_MS);
                        }
                        ok = true;
                    }
                } catch (Exception e) {
                    ok = false;
                    error = e.toString();
                }
                result.put("success", ok).put("timeMs", (System.nanoTime() - start) / 1_000_000);
                if (error != null) {
                    result.put("error", error);
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            callback.onComplete(result.toString());
        }, "cls-" + method).start();
    }
}
