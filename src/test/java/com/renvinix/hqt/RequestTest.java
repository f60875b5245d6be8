/*
 * Checks the shared request path with a minimal subclass, Probe, sent from a live main screen to a
 * chosen path on the test server. Probe puts whatever bean arrives, success or failure, into an
 * AtomicReference. Each test waits for it to be set before checking the code and message. A known
 * path with an unknown code shows the server's own failure code and message passing through
 * unchanged. A path the server lacks yields the generic network message instead.
 */
package com.renvinix.hqt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.reflect.TypeToken;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.main.MainActivity;

import java.util.concurrent.atomic.AtomicReference;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;

/** The request path every job rests on: HqtBaseRequest posting through BaseRequest and parsing the reply. */
public class RequestTest extends HqtTestBase {

	@Test
	public void failureCodeCarriesTheServersMessage() {
		MainActivity main = launch(MainActivity.class);
		AtomicReference<BaseBean<Object>> got = new AtomicReference<>();
		new Probe(main, "query/warmHint.json", got).execute(new BasicNameValuePair("warmHintCode", "no-such-hint"));
		waitUntil("the reply", () -> got.get() != null);
		assertFalse(got.get().isSuccess());
		assertEquals("1004", got.get().getCode());
		assertEquals("没有编码为no-such-hint的温馨提示", got.get().getMsg());
	}

	@Test
	public void unreachablePathGivesTheNetworkMessage() {
		MainActivity main = launch(MainActivity.class);
		AtomicReference<BaseBean<Object>> got = new AtomicReference<>();
		new Probe(main, "no/such/path.json", got).execute(new BasicNameValuePair("a", "b"));
		waitUntil("the reply", () -> got.get() != null);
		assertFalse(got.get().isSuccess());
		assertEquals("网络异常，请稍后重试", got.get().getMsg());
	}

	/** A request to any path, keeping what it gets. */
	private static class Probe extends HqtBaseRequest<Object> {
		private final String path;
		private final AtomicReference<BaseBean<Object>> got;

		Probe(MainActivity context, String path, AtomicReference<BaseBean<Object>> got) {
			super(context);
			this.path = path;
			this.got = got;
			// No progress dialog, so nothing covers the screen while the test waits for the reply.
			setShowDialog(false);
		}

		@Override
		protected String getPath() {
			return path;
		}

		@Override
		protected TypeToken<BaseBean<Object>> getResultType() {
			// The anonymous subclass keeps the full generic type, so Gson can parse the reply into
			// BaseBean<Object>.
			return new TypeToken<BaseBean<Object>>() {
			};
		}

		@Override
		protected void doSuccess(BaseBean<Object> bean) {
			got.set(bean);
		}

		@Override
		protected void doFailed(BaseBean<Object> bean) {
			got.set(bean);
		}
	}
}
