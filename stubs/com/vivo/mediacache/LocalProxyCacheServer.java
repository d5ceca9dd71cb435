/*
 * Stand-in for the maker's media cache SDK: the local HTTP server the player reads cached videos
 * from. It listens on 127.0.0.1 (the configured port, or any free one), answers
 * "GET /<md5>/<md5>.video" (with Range) from the file the cache tasks write, and waits for bytes
 * not yet downloaded, asking the cache to fetch from the requested offset. The cache manager is
 * reached by name (it is the SDK's own class and may not be in the build yet).
 */
package com.vivo.mediacache;

import android.util.Log;
import com.vivo.mediacache.utils.VideoProxyCacheUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocalProxyCacheServer {

    private static final String TAG = "LocalProxyCacheServer";
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");
    private static final long WAIT_SLICE_MS = 500L;
    private static final long MAX_STALL_MS = 30000L;

    private final VideoCacheConfig mConfig;
    private final ExecutorService mPool = Executors.newCachedThreadPool();
    private ServerSocket mServerSocket;

    public LocalProxyCacheServer(VideoCacheConfig config) {
        mConfig = config;
        try {
            InetAddress loopback = InetAddress.getByName("127.0.0.1");
            try {
                mServerSocket = new ServerSocket(config.getPort(), 8, loopback);
            } catch (IOException busy) {
                mServerSocket = new ServerSocket(0, 8, loopback);
            }
            VideoProxyCacheUtils.setLocalPort(mServerSocket.getLocalPort());
            Thread acceptThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    acceptLoop();
                }
            }, "LocalProxyCacheServer");
            acceptThread.setDaemon(true);
            acceptThread.start();
        } catch (IOException e) {
            Log.e(TAG, "proxy server failed to start", e);
        }
    }

    private void acceptLoop() {
        while (!mServerSocket.isClosed()) {
            try {
                final Socket socket = mServerSocket.accept();
                mPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                });
            } catch (IOException e) {
                Log.w(TAG, "accept failed: " + e);
            }
        }
    }

    private void serve(Socket socket) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
            String requestLine = reader.readLine();
            if (requestLine == null) {
                return;
            }
            String range = null;
            String line;
            while ((line = reader.readLine()) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0 && "range".equalsIgnoreCase(line.substring(0, colon).trim())) {
                    range = line.substring(colon + 1).trim();
                }
            }
            String[] parts = requestLine.split(" ");
            OutputStream out = socket.getOutputStream();
            if (parts.length < 2 || !"GET".equals(parts[0])) {
                writeStatus(out, "405 Method Not Allowed");
                return;
            }
            String[] path = parts[1].split("/");
            if (path.length < 3) {
                writeStatus(out, "404 Not Found");
                return;
            }
            serveVideo(path[1], range, out);
        } catch (IOException e) {
            // The player closed the connection.
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
                // Already gone.
            }
        }
    }

    private void serveVideo(String md5, String range, OutputStream out) throws IOException {
        CacheManagerBridge.call("ensureCacheInfoIfPossible", md5);
        Object total = CacheManagerBridge.call("getTotalLengthByMd5", md5);
        long totalLength = total instanceof Long ? (Long) total : -1L;
        File file = new File(new File(mConfig.getCacheRoot(), md5), md5 + ".video");
        if (totalLength <= 0 || totalLength == Long.MAX_VALUE) {
            if (!file.exists()) {
                writeStatus(out, "404 Not Found");
                return;
            }
            totalLength = -1L;
        }
        long start = 0;
        long end = totalLength > 0 ? totalLength - 1 : Long.MAX_VALUE;
        boolean partial = false;
        if (range != null) {
            Matcher m = RANGE.matcher(range);
            if (m.matches()) {
                if (!m.group(1).isEmpty()) {
                    start = Long.parseLong(m.group(1));
                }
                if (!m.group(2).isEmpty()) {
                    end = Math.min(end, Long.parseLong(m.group(2)));
                }
                partial = true;
            }
        }
        if (totalLength > 0 && start >= totalLength) {
            writeStatus(out, "416 Range Not Satisfiable");
            return;
        }
        StringBuilder head = new StringBuilder();
        head.append(partial ? "HTTP/1.1 206 Partial Content\r\n" : "HTTP/1.1 200 OK\r\n");
        head.append("Content-Type: video/mp4\r\n");
        head.append("Accept-Ranges: bytes\r\n");
        if (end != Long.MAX_VALUE) {
            head.append("Content-Length: ").append(end - start + 1).append("\r\n");
        }
        if (partial && totalLength > 0) {
            head.append(String.format(Locale.US, "Content-Range: bytes %d-%d/%d\r\n", start, end, totalLength));
        }
        head.append("Connection: close\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.US_ASCII));

        if (available(md5, start) < start) {
            CacheManagerBridge.call("seekToByServer", md5, start);
        }
        Object lock = CacheLockManager.getInstance().getLock(md5);
        byte[] buffer = new byte[8192];
        long position = start;
        long lastProgress = System.currentTimeMillis();
        while (position <= end) {
            long availableEnd = Math.min(available(md5, position), end);
            if (availableEnd >= position && file.exists()) {
                long before = position;
                RandomAccessFile raf = new RandomAccessFile(file, "r");
                try {
                    raf.seek(position);
                    while (position <= availableEnd) {
                        int toRead = (int) Math.min(buffer.length, availableEnd - position + 1);
                        int read = raf.read(buffer, 0, toRead);
                        if (read <= 0) {
                            break;
                        }
                        out.write(buffer, 0, read);
                        position += read;
                    }
                } finally {
                    raf.close();
                }
                if (position > before) {
                    lastProgress = System.currentTimeMillis();
                    continue;
                }
            }
            if (System.currentTimeMillis() - lastProgress > MAX_STALL_MS) {
                break;
            }
            synchronized (lock) {
                try {
                    lock.wait(WAIT_SLICE_MS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        out.flush();
    }

    /** The last cached offset of the segment holding {@code position}; below it when none does. */
    private static long available(String md5, long position) {
        Object result = CacheManagerBridge.call("getAvailablePosition", md5, position);
        return result instanceof Long ? (Long) result : -1L;
    }

    private static void writeStatus(OutputStream out, String status) throws IOException {
        out.write(("HTTP/1.1 " + status + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n")
                .getBytes(StandardCharsets.US_ASCII));
        out.flush();
    }

    /** Calls VideoProxyCacheManager.getInstance().&lt;name&gt;(args) by name; null when it fails. */
    private static final class CacheManagerBridge {
        private static final String MANAGER = "com.vivo.mediacache.VideoProxyCacheManager";

        static Object call(String name, Object... args) {
            try {
                Class<?> cls = Class.forName(MANAGER);
                Object manager = cls.getMethod("getInstance").invoke(null);
                for (Method method : cls.getMethods()) {
                    if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                        return method.invoke(manager, args);
                    }
                }
            } catch (ReflectiveOperationException e) {
                Log.w(TAG, "cache manager call " + name + " failed: " + e);
            }
            return null;
        }
    }
}
