/*
 * Sends one blocking HTTP POST with a UTF-8 body and returns the response text. Any failure is
 * logged, and the caller gets whatever text was read before the failure, often an empty string.
 */
package com.ll.llgame.utils;

import com.garrofen.utils.log.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {
	/**
	 * 向指定的服务器发送POST请求
	 * 
	 * @param url
	 *            服务器的URL地址
	 * @param params
	 *            请求服务器的数据
	 * @return 服务器返回的结果字符串
	 */
	public static String httpPost(String url, String params) {
		String result = ""; // 用来获取服务器返回结果以字符串形式
		OutputStream out = null;// 输出对象
		BufferedReader in = null;// 读取对象
		try {
			// 创建一个url对象
			URL u = new URL(url);
			// 创建url连接对象
			java.net.HttpURLConnection conn = (HttpURLConnection) u
					.openConnection();
			// 设置连接超时的时间
			conn.setConnectTimeout(60000);
			// 设置数据的读取时间
			conn.setReadTimeout(60000);
			// 设置为POST方式
			conn.setRequestMethod("POST");
			// 设置允许输出
			conn.setDoOutput(true);
			// 允许读取数据
			conn.setDoInput(true);
			// 输出的内容
			out = conn.getOutputStream();
			// Writing the body before getInputStream matters, because getInputStream is what
			// completes the request and waits for the reply.
			out.write(params.getBytes("UTF-8"));
			out.flush();
			// 获取服务器的响应
			in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String line;
			// 读取内容
			while ((line = in.readLine()) != null) {
				// Lines are joined without their line breaks, so a multi-line response comes back
				// as one line.
				result += line;
			}
			// The response code is already known once the body has been read, so reading it here
			// does not send another request.
			Logger.debug("HttpPostUtils", "result:" + result
							+ ",  response code:" + conn.getResponseCode() + "\nparams:" + params);
		} catch (Exception e) {
			Logger.debug("HttpPostUtils", "POST 请求出现异常");
			e.printStackTrace();
		} finally {
			// Each stream is closed separately, but one try covers both, so an IOException from
			// closing the output skips closing the reader.
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		// Connect and read each allow 60 seconds, so one call can block for about two minutes; run
		// it off the UI thread.
		return result;
	}
}
