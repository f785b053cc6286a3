/*
 * An output stream that stores nothing and only counts bytes, both per GraphRequest and as a batch
 * total. onGraphRequest picks the request that later writes are charged to. Each write then adds
 * its byte count to that request's RequestProgress, which is created on first use and kept in the
 * map.
 */
package unnamed;

import android.os.Handler;

import com.facebook.GraphRequest;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class ProgressOutputStream extends OutputStream implements GraphRequestCallback {

	public final Handler handler;
	public final Map<GraphRequest, RequestProgress> progressMap = new HashMap<GraphRequest, RequestProgress>();
	public GraphRequest currentRequest;
	public RequestProgress currentProgress;
	public int batchProgress;

	public ProgressOutputStream(Handler h) {
		handler = h;
	}

	@Override
	public void onGraphRequest(GraphRequest r) {
		currentRequest = r;
		if(r != null) {
			currentProgress = progressMap.get(r);
		} else {
			currentProgress = null;
		}
	}

	public void addProgress(long l) {
		RequestProgress p = currentProgress;
		// A missing progress is created lazily and cached under the current request; because
		// HashMap accepts null keys, a null request also gets an entry.
		if(p == null) {
			p = new RequestProgress(handler, currentRequest);
			currentProgress = p;
			progressMap.put(currentRequest, p);
		}
		p.progress += l;
		batchProgress = (int) (batchProgress + l);
	}

	@Override
	public void write(int b) {
		addProgress(1);
	}

	@Override
	public void write(byte[] a) {
		addProgress(((long) a.length));
	}

	@Override
	public void write(byte[] a, int off, int len) {
		// Only len is counted, and off is ignored; for example, write(buf, 10, 100) adds 100.
		addProgress(((long) len));
	}
}
