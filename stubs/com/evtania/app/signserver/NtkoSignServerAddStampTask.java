package com.evtania.app.signserver;

import android.os.AsyncTask;

import com.evtania.app.support.appcompat.SignServerRegisteredStamp;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plain stand-in for the NTKO sign server (an outside server, not rebuilt): its stamp list and its
 * stamping call. The stamps are those that the host registers at run time; stamping checks
 * nothing and hands back a copy of the document (the server would return it stamped).
 */
public class NtkoSignServerAddStampTask extends AsyncTask<AddStampVariables, Void, Object> {

    private static final List<SignServerRegisteredStamp> STAMPS = new CopyOnWriteArrayList<>();

    private final NtkoSignServerAddStampCallback callback;

    public NtkoSignServerAddStampTask(String serverAddress, String login, NtkoSignServerAddStampCallback callback) {
        this.callback = callback;
    }

    public static void registerStamp(SignServerRegisteredStamp stamp) {
        STAMPS.add(stamp);
    }

    /** The stamps of a user at a server. */
    public static List<SignServerRegisteredStamp> loadStamps(String serverAddress, String login) {
        return Collections.unmodifiableList(new ArrayList<>(STAMPS));
    }

    @Override
    protected Object doInBackground(AddStampVariables... variables) {
        try {
            File in = variables[0].getFile();
            File out = new File(in.getParentFile(), "stamped_" + in.getName());
            Files.copy(in.toPath(), out.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            return out;
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result instanceof File) {
            callback.onStampAdded((File) result);
        } else {
            callback.onStampFailed((Throwable) result);
        }
    }
}
