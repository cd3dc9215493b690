// Stand-in for the embedded agent SDK's AgentIOHelper (that SDK is not served): the agent's files under
// getFilesDir()/embedded_agent.
package com.sylefen.embeddedagent;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class AgentIOHelper {

    private static final String FIRST_RUN_MARKER = "agent_has_run";

    private AgentIOHelper() {
    }

    /** A config file stored under the given name, or null. */
    public static byte[] loadFile(Context context, String fileName) {
        return read(context, "files/" + fileName);
    }

    public static void writeFile(Context context, String fileName, byte[] data) {
        write(context, "files/" + fileName, data);
    }

    /** True until agentHasRun has been called once. */
    static boolean firstTimeCheck(Context context) {
        return !file(context, FIRST_RUN_MARKER).exists();
    }

    static void agentHasRun(Context context) {
        write(context, FIRST_RUN_MARKER, new byte[0]);
    }

    static String readText(Context context, String name) {
        byte[] bytes = read(context, name);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    static void writeText(Context context, String name, String text) {
        write(context, name, text.getBytes(StandardCharsets.UTF_8));
    }

    private static File file(Context context, String name) {
        return new File(new File(context.getFilesDir(), "embedded_agent"), name);
    }

    private static byte[] read(Context context, String name) {
        if (context == null) {
            return null;
        }
        File f = file(context, name);
        if (!f.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(f)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            Log.w("EA", "Could not read " + name, e);
            return null;
        }
    }

    private static void write(Context context, String name, byte[] data) {
        if (context == null) {
            return;
        }
        File f = file(context, name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        } catch (IOException e) {
            Log.w("EA", "Could not write " + name, e);
        }
    }
}
