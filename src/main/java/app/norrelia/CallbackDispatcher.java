/*
 * Routes callbacks from several listener interfaces to one target object, casting the target to
 * whatever type each callback expects, so a dispatcher only works for the callbacks whose type
 * matches its target. The constructor decides the target: one the caller passes in, a help window
 * view found on a page, or a fresh lookup table or subscriber set picked by kind. For a
 * lookup-table dispatcher, loadLookupTables fills the table from a binary stream by reading the
 * header, string table, entry lengths, lookup bytes and node bytes in that fixed order.
 * Connection, binding, task and overlay callbacks each forward straight to the target.
 */
package app.norrelia;

import util.Clock;

import app.tasks.CompletionListener;
import app.tasks.TaskResult;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.solmevel.mots_fleches.R;
import com.solmevel.mots_fleches.AlvoliaPage;
import com.solmevel.mots_fleches.layouts.HelpWindowLayout;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.overlay.zzw;
import com.google.android.gms.ads.internal.zzi;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.nonagon.signalgeneration.zzac;
import com.google.android.gms.ads.nonagon.signalgeneration.zzao;
import com.google.android.gms.ads.nonagon.signalgeneration.zzf;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.ads.Q1_2;
import com.google.android.gms.internal.ads.S1_2;
import com.google.android.gms.internal.ads.S8;
import com.google.android.gms.internal.ads.aA;
import com.google.android.gms.internal.ads.mg;
import com.google.android.gms.internal.ads.pD;
import com.google.android.gms.internal.ads.wg;
import com.google.android.gms.internal.ads.yA;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import app.api.ConnectionCallbacks;
import app.api.ConnectionFailedListener;
import app.api.ServiceClient;

import app.client.ClientCallbacks;
import app.client.ConnectionListener;
import app.client.FailureListener;
import app.client.RemoteServiceClient;

import data.CompressedTable;
import data.LookupData;

import app.events.Subscriber;

import app.appset.AppSetClient;
import app.exceptions.ApiException;

public final class CallbackDispatcher
    implements Q1_2, aA, pD, ClientCallbacks, ConnectionCallbacks, ConnectionListener, FailureListener, CompletionListener
{
    public final int kind;
    /**
     * Set once by a constructor and shared by every callback; calling a callback whose cast does
     * not match this object throws ClassCastException.
     */
    public final Object target;


    /**
     * Logs the failure twice and sends an "sgf" event whose reason is the throwable's message,
     * which may be null.
     */
    @Override
    public final void J(Throwable e) {
        zzt.zzo().h("SignalGeneratorImpl.initializeWebViewForSignalCollection", e);
        zzac signalGen = (zzac) this.target;
        zzf.zzc(signalGen.D, signalGen.v, "sgf", new Pair<>("sgf_reason", e.getMessage()));
        mg.zzh("Failed to initialize webview for loading SDKCore. ", e);

    }

    /**
     * Only this constructor reads kind, so loadLookupTables and removeListener rely on choosing
     * the matching kind here.
     */
    public CallbackDispatcher(int kind) {
        this.kind = kind;
        // kind 16 keeps a set of subscribers, every other kind a lookup table
        if (kind != 16) {
            this.target = new CompressedTable();
        } else {
            this.target = new LinkedHashSet();
        }
    }

    @Override
    public final void a(Object varFrom) {
        zzao varFromCPP = (zzao) varFrom;
        mg.zze("Initialized webview successfully for SDKCore.");
    }

    /**
     * Passes the time elapsed since j2, counted as System.currentTimeMillis minus j2, so j2 must
     * be a timestamp on that clock.
     */
    @Override
    public final void b(int j, long j2) {
        ((zzi) this.target).y.c(j, System.currentTimeMillis() - j2);
    }

    @Override
    public final void c(S1_2 varb) {
        ((wg) this.target).d(varb);
    }

    @Override
    public final void onBindingResult(ConnectionResult result) {
        // A zero s field fetches the remote service with the client's scopes; any other value goes
        // to the failure listener, and the result is dropped when no listener is set.
        if (result.s == 0) {
            RemoteServiceClient client = (RemoteServiceClient) this.target;
            client.getRemoteService(null, client.getScopes());
        } else {
            FailureListener callback = ((RemoteServiceClient) this.target).failureListener;
            if (callback != null) {
                callback.onConnectionFailed(result);
            }
        }
    }

    @Override
    public final void e(int i, String str, long j) {
        ((zzi) this.target).y.d(i, System.currentTimeMillis() - j, null, null, str);
    }

    /**
     * Rewrites only failed, non-canceled tasks that carry an ApiException: four codes are retried
     * through the fallback client, 43000 and 15 become new failed results with a readable message,
     * and any other code or exception passes through unchanged.
     */
    @Override
    public final Object then(TaskResult taskResult) {
        AppSetClient client = (AppSetClient) this.target;
        TaskResult tres = taskResult;

        if (!taskResult.isSuccessful() && !taskResult.canceled) {
            Exception e = taskResult.getException();
            boolean isApiException = e instanceof ApiException;
            if (isApiException) {
                int i2 = ((ApiException) e).status.statusCode;

                if (i2 == 43001 || i2 == 43002 || i2 == 43003 || i2 == 17) {
                    // retry through the fallback client
                    tres = client.fallback.getAppSetId();
                } else if (i2 == 43000) {
                    Exception error = new Exception("Failed to get app set ID due to an internal error. Please try again later.");
                    TaskResult tres2 = new TaskResult();
                    tres2.setException(error);
                    tres = tres2;
                } else if (i2 == 15) {
                    Exception error = new Exception("The operation to get app set ID timed out. Please try again later.");
                    TaskResult tres2 = new TaskResult();
                    tres2.setException(error);
                    return (Object) tres2;
                }
            }
        }

        return (Object) tres;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        ((ServiceClient) this.target).handleConnected();
    }

    /**
     * Header example: bytes 0x34, 0x12 in positions 0 and 1 give responseCount 0x1234 = 4660; the
     * three-byte sizes reach at most 16,777,215 and charCount at most 255.
     */
    public final void loadLookupTables(Context context, InputStream file) throws IOException {
        // 13-byte header holding the little-endian sizes of the sections that follow
        byte[] bufferWise8 = new byte[13];
        Clock.readBytes(context, file, bufferWise8, 13);
        int responseCount = (bufferWise8[0] & 255 ^ (bufferWise8[1] & 255) << 8);
        int stringTableLength = (bufferWise8[2] & 255 ^ (bufferWise8[3] & 255) << 8);
        int lookupTableLength = (bufferWise8[4] & 255 ^ (bufferWise8[5] & 255) << 8 ^ (bufferWise8[6] & 255) << 16);
        int charCount = (bufferWise8[7] & 255);
        int nodeCount = (bufferWise8[8] & 255 ^ (bufferWise8[9] & 255) << 8 ^ (bufferWise8[10] & 255) << 16);
        int nodeCount0 = (bufferWise8[11] & 255) ^ (bufferWise8[12] & 255) << 8;
        LookupData dat = new LookupData(5);
        dat.charBuffer = new char[charCount];
        byte[] guide = new byte[stringTableLength];
        Clock.readBytes(context, file, guide, stringTableLength);
        // stringTableLength counts bytes, so the decoded char array can be shorter when the text
        // holds multi-byte UTF-8 characters.
        dat.stringTable = new String(guide, "UTF-8").toCharArray();
        // One extra slot holds the end offset, so entry i spans offsets[i] up to offsets[i+1];
        // lengths 3 and 5 give offsets 0, 3, 8.
        int[] offsets = new int[responseCount + 1];
        dat.offsets = offsets;
        offsets[0] = 0;
        byte[] bytes = new byte[responseCount];
        Clock.readBytes(context, file, bytes, responseCount);
        // running sum of the entry lengths gives each entry's start offset
        for (int i = 0; i < responseCount; i++) {
            ((int[]) dat.offsets)[i + 1] = ((int[]) dat.offsets)[i] + (bytes[i] & 255);
        }
        byte[] lookupBytes = new byte[lookupTableLength];
        dat.lookupTable = lookupBytes;
        Clock.readBytes(context, file, lookupBytes, lookupTableLength);
        CompressedTable table = (CompressedTable) this.target;
        table.strings = dat;
        byte[] nodes = new byte[nodeCount];
        table.nodes = nodes;
        // nodeCount0 must match the number of flagged nodes, since a larger count overruns this
        // array inside the loop.
        table.offsets = new int[nodeCount0 + 1];
        Clock.readBytes(context, file, nodes, nodeCount);
        int responseCount0 = 0;
        // Example: 12 node bytes whose bytes 0, 4, 8 have low bits 1, 0, 1 give offsets[0]=0,
        // offsets[1]=8, then the closing entry 12.
        int k = 0;
        // nodes are 4 bytes wide; a set low bit marks the start of a group
        while (k < nodeCount) {
            int responseCount1;
            if ((((byte[]) table.nodes)[k] & 1) != 0) {
                ((int[]) table.offsets)[responseCount0] = k;
                responseCount1 = responseCount0 + 1;
            } else {
                responseCount1 = responseCount0;
            }
            k += 4;
            responseCount0 = responseCount1;
        }
        ((int[]) table.offsets)[nodeCount0] = ((byte[]) table.nodes).length;
    }

	/**
	 * Synchronizes on the dispatcher; removing a subscriber that is absent leaves the set
	 * unchanged.
	 */
	public final synchronized void removeListener(Subscriber lis)
    {
        ((Set)this.target).remove(lis);
    }

	public final void handleOverlayEvent(final yA event) {
        final zzw overlay = (zzw) this.target;
        // Dereferences the target so a null overlay fails here, before any field is touched.
        overlay.getClass();
        String clickUrl = event.b;
        // A non-empty click URL is kept only while the S8.L8 flag reads false.
        if (!TextUtils.isEmpty(clickUrl) && !((Boolean) zzba.zzc().a(S8.L8)).booleanValue()) {
            overlay.a = clickUrl;
        }
        int type = event.a;
        // Type 8157 clears the stored URL, the b field and the e flag instead of firing an event;
        // unlisted types do nothing.
        if (type != 8157) {
            switch (type) {
                case 8152:
                    overlay.a("onLMDOverlayOpened", new HashMap());
                    return;
                case 8153:
                    overlay.a("onLMDOverlayClicked", new HashMap());
                    return;
                case 8155:
                    overlay.a("onLMDOverlayClose", new HashMap());
                    return;
                case 8160:
                case 8161:
                case 8162:
                    // The three failure types share one event and report their numeric type as the
                    // error string.
                    HashMap hashMap = new HashMap();
                    hashMap.put("error", String.valueOf(type));
                    overlay.a("onLMDOverlayFailedToOpen", hashMap);
                    return;
                default:
                    return;
            }
        } else {
            overlay.a = null;
            overlay.b = null;
            overlay.e = false;
        }
    }

	@Override
    public final void onConnectionSuspended(int cause)
    {
        ServiceClient serviceClient = (ServiceClient) this.target;
        serviceClient.onConnectionSuspended(cause);
    }

	@Override
	public final void onConnectionFailed(ConnectionResult result) {
        ((ConnectionFailedListener) this.target).onConnectionFailed(result);
    }

    /**
     * The caller must pass a target whose type fits the callbacks this dispatcher will receive.
     */
    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Looks up the help window view once; if the id is missing from the page, the target is null.
     */
    public CallbackDispatcher(AlvoliaPage alvoliaPage) {
        this.kind = 0;
        this.target = (HelpWindowLayout) alvoliaPage.findViewById(R.id.help_window_id);
    }
}
