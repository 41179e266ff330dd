/*
 * Client side of a download service that runs in a separate process and is reached over a binder
 * connection managed by RemoteServiceBase. Each call first checks isConnected and returns a
 * neutral value (false, or status 0) when unbound; otherwise it forwards to the remote service. A
 * RemoteException is printed and mapped to the same neutral value. onBind supplies the callback
 * stub through which the service pushes task updates back.
 */
package com.quaralix.sdk;

import android.os.Binder;
import android.os.RemoteException;

import com.quaralix.sdk.base.filedownloader.services.FileDownloadService;

public final class FileDownloadRemoteClient
        extends RemoteServiceBase {

    public FileDownloadRemoteClient() {
        // Targets the separate-process variant of the download service.
        super(FileDownloadService.SeparateProcessService.class);
    }

    @Override
    public final Binder onBind() {
        return new BinderStub();
    }

    @Override
    public final boolean startDownload(String url, String path, boolean isResume) {
        boolean r = isConnected();
        if (!r) {
            return r;
        }

        try {
            // Apart from the url, path and resume flag, every download started here uses the same
            // fixed arguments.
            this.service.start(url, path, isResume, 100,
                    10, 0, false, null, false);
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }

    }

    @Override
    public final boolean pause(int i) {
        boolean r = isConnected();
        if (!r) {
            return r;
        }

        try {
            return this.service.pause(i);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public final byte getStatus(int i) {
        boolean r = isConnected();
        if (!r) {
            return 0;
        }

        // Status 0 is returned both when unbound and when the remote call fails, so callers cannot
        // tell either case from a real 0.
        byte s = 0;
        try {
            s = this.service.getStatus(i);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return s;
    }

    @Override
    public final void releaseProcess() {
        boolean r = isConnected();
        if (!r) {
            return;
        }

        try {
            this.service.stopForeground(true);
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            // The foreground flag is cleared in finally, so it is reset even if stopForeground
            // throws.
            this.runningForeground = false;
        }

    }

    public static final class BinderStub extends DownloadIpcCallback.Stub {

        @Override
        public final void onEvent(AdTask adTask) {
            ServiceRegistry.ServiceRegistryEntry e = null;
            e.listener.onTaskUpdate(adTask);
        }
    }


}
