/*
 * Sends HTTP GET and POST requests in two styles. One uses HttpURLConnection and returns the open
 * response stream; the other uses a pooled Apache DefaultHttpClient, built once in the
 * constructor, and returns a string or a stream. Public methods turn parameter lists into
 * URL-encoded query strings and hand them to private overloads that open the connection. Any
 * status other than 200 becomes an exception, and inputToString turns a returned stream into text.
 */
package com.renvinix.hqt.common.network;

import android.content.Context;
import android.text.TextUtils;

import com.renvinix.hqt.baidu.statistics.BaiduStatisticsService;
import com.renvinix.hqt.common.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class BaseRequest {
	/**
	 * Pool limit across all hosts for the shared client.
	 */
	public static final int MAX_TOTAL_CONNECTIONS = 800;

	/**
	 * Per-host pool limit, so one host can hold at most half of the 800 total.
	 */
	public static final int MAX_ROUTE_CONNECTIONS = 400;

	/**
	 * Milliseconds a request waits to lease a pooled connection before failing.
	 */
	public static final int WAIT_TIMEOUT = 60000;

	/**
	 * Milliseconds allowed to establish a connection, used by both the client and the
	 * HttpURLConnection paths.
	 */
	public static final int CONNECT_TIMEOUT = 20000;

	/**
	 * Socket read timeout in milliseconds, shared by both paths in the same way.
	 */
	public static final int READ_TIMEOUT = 30000;

	/**
	 * One client per BaseRequest instance; its thread-safe connection manager lets several threads
	 * share it.
	 */
	private DefaultHttpClient client;

	public BaseRequest() {
		BasicHttpParams params = new BasicHttpParams();
		// Sends Expect: 100-continue so the server can reject a request before the body is
		// uploaded.
		HttpProtocolParams.setUseExpectContinue(params, true);

		ConnManagerParams.setMaxTotalConnections(params, MAX_TOTAL_CONNECTIONS);

		ConnManagerParams.setTimeout(params, WAIT_TIMEOUT);

		ConnManagerParams.setMaxConnectionsPerRoute(params,
				new ConnPerRouteBean(MAX_ROUTE_CONNECTIONS));

		HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);

		HttpConnectionParams.setSoTimeout(params, READ_TIMEOUT);

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		// HTTP on port 80 and HTTPS on 443 are the only schemes registered, so the client cannot
		// execute URLs with other schemes.
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));

		// If the SSL factory cannot be obtained, the error is printed and the client is built with
		// HTTP only.
		try {
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			schemeRegistry.register(new Scheme("https", sf, 443));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The client built on this manager reuses pooled connections across calls.
		ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(
				params, schemeRegistry);

		if (client == null) {
			client = new DefaultHttpClient(manager, params);
		}
	}

	/**
	 * 发送GET请求
	 * 
	 * @param httpQuery
	 *            向服务器发送的请求参数
	 * @return 返回数据的输入流
	 * @throws IOException
	 */
	private InputStream getConnRequest(String httpQuery, String urlStr)
			throws IOException {
		// 建立连接
		HttpURLConnection conn = null;
		// An empty query leaves the URL unchanged; otherwise the query a=1 on path /p gives
		// /p?a=1.
		if (!TextUtils.isEmpty(httpQuery))
			urlStr += "?" + httpQuery;
		URL url;
		try {
			url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.connect();
			// 获取响应
			int responseCode = conn.getResponseCode();
			// Any code other than 200, including 204, becomes an IOException that carries the
			// code.
			if (responseCode != 200) {
				throw new IOException("Error Response:" + responseCode);
			}
			// The caller owns this stream and must close it to release the connection.
			return conn.getInputStream();
		} catch (IOException e) {
			// 返回的输入流仍需读取，只在出错时断开连接
			if (conn != null) {
				conn.disconnect();
			}
			// A timeout is rethrown as a new SocketTimeoutException with a user-facing message,
			// dropping the original cause; other IO errors pass through unchanged.
			if (e instanceof SocketTimeoutException) {
				throw new SocketTimeoutException("网络连接超时");
			} else {
				throw e;
			}
		}
	}

	/**
	 * 发送POST请求
	 * 
	 * @param httpQuery
	 *            向服务器发送的请求参数
	 * @param urlStr
	 *            请求URL
	 * @return 返回数据的输入流
	 * @throws IOException
	 */
	private InputStream postConnRequest(String httpQuery, String urlStr)
			throws IOException {
		// A null or empty query fails before any connection is opened, so a POST always sends a
		// body.
		if (TextUtils.isEmpty(httpQuery))
			throw new IOException("Error : 传入参数不能为空");
		// 建立连接
		HttpURLConnection conn = null;
		try {
			URL url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			// Content-Length is set from this same byte array, so the header and the body always
			// agree.
			byte[] mydata = httpQuery.getBytes();
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", mydata.length + "");
			// Connects, then writes the body and closes the output before asking for the response
			// code, which is the call that completes the request.
			conn.connect();
			// 发送数据
			OutputStream os = conn.getOutputStream();
			os.write(mydata);
			os.flush();
			os.close();
			// 获取响应
			int responseCode = conn.getResponseCode();
			if (responseCode != 200) {
				throw new IOException("服务器返回错误：" + responseCode);
			}
			return conn.getInputStream();
		} catch (IOException e) {
			// 返回的输入流仍需读取，只在出错时断开连接
			if (conn != null) {
				conn.disconnect();
			}
			if (e instanceof SocketTimeoutException) {
				throw new SocketTimeoutException("网络连接超时");
			} else {
				throw e;
			}
		}
	}

	/**
	 * 执行HttpGet请求。
	 * 
	 * @param params
	 * @param urlStr
	 * @return InputStream 本地的输入流，供从Http服务器读取并响应返回内容
	 * @throws IOException
	 */
	public InputStream getConnRequest(List<NameValuePair> params, String urlStr)
			throws IOException {
		// Null or empty params fall through to a plain GET with no query. Each value except
		// oauth_verifier is URL-encoded as UTF-8, so name=a b and id=7 give "name=a+b&id=7".
		if (params != null && params.size() > 0) {
			StringBuffer buffer = new StringBuffer();
			for (NameValuePair param : params) {
				String paramVal = param.getName()
						.equals("oauth_verifier") ? param
						.getValue() : URLEncoder.encode(param.getValue(),
						"UTF-8");
				buffer.append(param.getName()).append('=')
						.append(paramVal).append('&');
			}
			// Drops the trailing '&' added after the last pair.
			buffer.deleteCharAt(buffer.length() - 1);
			String httpQuery = buffer.toString();
			if (httpQuery != null && !httpQuery.equals("")) {
				return getConnRequest(httpQuery, urlStr);
			} else {
				return getConnRequest("", urlStr);
			}
		} else {
			return getConnRequest("", urlStr);
		}
	}

	/**
	 * 执行HttpGet请求。不带参数
	 * 
	 * @param urlStr
	 * @return InputStream 本地的输入流，供从Http服务器读取并响应返回内容
	 * @throws HttpException
	 * @throws IOException
	 */
	public InputStream getRequestByHttpClient(String urlStr)
			throws HttpException, IOException {
		// Uses the pooled client and sends the URL as given, with no query added.
		HttpGet getRequest = new HttpGet(urlStr);
		HttpResponse response = client.execute(getRequest);
		if (response.getStatusLine().getStatusCode() != 200) {
			// Aborting releases the pooled connection, which the unread entity would otherwise
			// keep.
			getRequest.abort();
			throw new HttpException("Error Response:"
					+ response.getStatusLine().toString());
		}
		// The caller must read and close this stream to return the connection to the pool.
		return response.getEntity().getContent();
	}

	/**
	 * 执行HttpGet请求
	 * 
	 * @param params
	 * @param urlStr
	 * @return String 服务器返回结果
	 * @throws HttpException
	 * @throws IOException
	 */
	public String getRequestByHttpClient(List<NameValuePair> params,
			String urlStr) throws HttpException, IOException {
		// Encodes the query the same way as the HttpURLConnection GET: each value is encoded
		// first, and oauth_verifier is then put back raw. With no params the URL is used
		// unchanged.
		StringBuffer buffer = new StringBuffer();
		if (params != null && params.size() > 0) {
			for (NameValuePair param : params) {
				String paramVal = URLEncoder.encode(param.getValue(), "UTF-8");
				if (param.getName().equals("oauth_verifier")) {
					paramVal = param.getValue();
				}
				buffer.append(param.getName()).append('=')
						.append(paramVal).append('&');
			}
			buffer.deleteCharAt(buffer.length() - 1);
		}

		String httpQuery = buffer.toString();
		String url = urlStr;
		if (httpQuery != null && !httpQuery.equals("")) {
			url += "?" + httpQuery;
		}
		HttpGet getRequest = new HttpGet(url);
		HttpResponse response = client.execute(getRequest);
		if (response.getStatusLine().getStatusCode() != 200) {
			getRequest.abort();
			throw new HttpException("Error Response:"
					+ response.getStatusLine().toString());
		}
		// Reads the whole body into a string, using the charset the response declares or the
		// library default.
		return EntityUtils.toString(response.getEntity());
	}

	/**
	 * 将输入流转换成字符串
	 * 
	 * @param input
	 * @param charsetName
	 * @return string
	 * @throws IOException
	 */
	public String inputToString(InputStream input, String charsetName)
			throws IOException {

		ByteArrayOutputStream output = new ByteArrayOutputStream();

		byte[] buffer = new byte[1024];

		// Reads in 1 KB chunks until end of stream, holding the whole body in memory. The input
		// stream is closed here, on error too, so callers must not reuse it.
		try {
			for (;;) {
				int n = input.read(buffer);
				if (n == -1) {
					break;
				}
				output.write(buffer, 0, n);
			}
		} finally {
			input.close();
		}
		output.close();
		// A null or empty charset name defaults to UTF-8; an unknown name throws
		// UnsupportedEncodingException.
		if (TextUtils.isEmpty(charsetName)) {
			charsetName = "UTF-8";
		}

		return new String(output.toByteArray(), charsetName);
	}

	/**
	 * 执行HttpPost请求
	 * 
	 * @param params
	 * @param urlStr
	 * @return InputStream 本地的输入流，供从Http服务器读取并响应返回内容
	 * @throws IOException
	 */
	public InputStream postConnRequest(List<NameValuePair> params, String urlStr)
			throws IOException {
		// Builds the same query string as the GET path and sends it as the form body; null or
		// empty params throw before any connection is made.
		if (params != null && params.size() > 0) {
			StringBuffer buffer = new StringBuffer();

			for (NameValuePair param : params) {
				String paramVal = param.getName()
						.equals("oauth_verifier") ? param
						.getValue() : URLEncoder.encode(param.getValue(),
						"UTF-8");
				buffer.append(param.getName()).append('=')
						.append(paramVal).append('&');
			}

			buffer.deleteCharAt(buffer.length() - 1);
			String httpQuery = new String(buffer);
			return postConnRequest(httpQuery, urlStr);
		}
		throw new IOException("Error : 传入参数不能为空");
	}

	/**
	 * 发送Post请求，带文字
	 * 
	 * @param context
	 *            上下文
	 * @param params
	 *            请求携带的参数
	 * @param url
	 *            接口地址
	 * @return String post请求返回的结果
	 * @throws IOException
	 * @throws TimeoutException
	 */
	public String postRequestByHttpClient(Context context,
			List<NameValuePair> params, String url) throws IOException,
			TimeoutException {
		// Sends params as a UTF-8 url-encoded form body through the pooled client.
		HttpPost postRequest = new HttpPost(url);

		postRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

		HttpResponse response = client.execute(postRequest);
		int statusCode = response.getStatusLine().getStatusCode();
		// On 200 the body is read as UTF-8, and a success event goes to the statistics service
		// before the string is returned.
		if (statusCode == 200) {

			String stringResult = EntityUtils
					.toString(response.getEntity(), "UTF-8");

			BaiduStatisticsService.onEvent(context,
					"service_succeed_200",
					"后台响应成功200");

			return stringResult;
		} else {
			// Only 503, 500 and 404 get their own statistics event; other failing codes are just
			// logged.
			if (statusCode == 503) {
				BaiduStatisticsService.onEvent(context,
						"service_failed_503",
						"后台响应失败503");
			} else if (statusCode == 500) {
				BaiduStatisticsService.onEvent(context,
						"service_failed_500",
						"后台响应失败500");
			} else if (statusCode == 404) {
				BaiduStatisticsService.onEvent(context,
						"service_failed_404",
						"后台响应失败404");
			}

			postRequest.abort();
			LogUtils.info("连接失败：statusCode =  " + statusCode);
			// Every non-200 status ends here as a TimeoutException with a fixed message, and the
			// code itself appears only in the log.
			throw new TimeoutException("网络异常，请稍后重试");
		}

	}

	/**
	 * 执行HttpPost请求
	 * 
	 * @param textParams
	 * @param fileParams
	 * @param urlStr
	 * @return String 服务器返回结果
	 * @throws HttpException
	 * @throws IOException
	 */
	public String postRequestByHttpClient(List<NameValuePair> textParams,
			List<NameValuePair> fileParams, String urlStr)
			throws HttpException, IOException {
		HttpPost postRequest = new HttpPost(urlStr);
		MultipartEntity entity = new MultipartEntity();
		// Both lists are iterated directly, so each must be non-null, while an empty list simply
		// adds no parts. Text parts are encoded as UTF-8.
		for (NameValuePair textParam : textParams) {
			entity.addPart(textParam.getName(),
					new StringBody(textParam.getValue(), Charset
							.forName("UTF-8")));
		}
		for (NameValuePair fileParam : fileParams) {
			File file = new File(fileParam.getValue());
			// Each file value is a path. Paths that are missing or are not regular files are
			// skipped without error, so the request can go out with fewer files than were given.
			if (file.isFile() && !file.isDirectory()) {
				entity.addPart(fileParam.getName(), new FileBody(file));
			}
		}
		postRequest.setEntity(entity);
		HttpResponse response = client.execute(postRequest);
		if (response.getStatusLine().getStatusCode() != 200) {
			postRequest.abort();
			throw new HttpException("Error Response:"
					+ response.getStatusLine().toString());
		}
		// Returns the body as text, using the response's declared charset or the library default.
		return EntityUtils.toString(response.getEntity());
	}
}
