/*
 * Sends HTTP POST and GET requests, each on a new background thread, and hands the response body
 * to a PostCallback. The public overloads only fill in default timeouts and headers, then pass
 * everything to postCore or getCore. Those open an HttpURLConnection, add any extra headers and
 * read the body only on HTTP 200. The callback runs on that worker thread, not the caller's. It
 * receives an empty string when the status is not 200 or any exception occurs.
 */
package com.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class NetUtil {

    /**
     * Name and value pair set as a request property; postCore and getCore skip entries whose name
     * is empty.
     */
    public static class Header{
        public Header(String headerName, String headerValue){
            this.headerName = headerName;
            this.headerValue = headerValue;
        }
        public String headerName;
        public String headerValue;
    }
    /**
     * Post请求
     */
    public static void post(final String path,String params, int connectTimeout,int readTimeout,final PostCallback callback) {
        post(path,params,connectTimeout,readTimeout,false,callback);
    }

    /**
     * Post请求
     */
    public static void post(final String path,final String params, int connectTimeout,int readTimeout,boolean useCompress ,final PostCallback callback) {
        LogUtil.i("url:" + path);
        LogUtil.i("data:"+params);
        // The list stays empty, so requests from this overload carry only the Content-Type header
        // that postCore sets.
        List<Header> headers = new ArrayList<>();
        // Wraps the caller's callback so the response is logged first; with a null callback the
        // request is still sent but the response is dropped.
        postCore(path, params,headers,connectTimeout, readTimeout, useCompress, new PostCallback() {
            @Override
            public void callback(String result) {
                if (null != callback) {
                    LogUtil.i("服务器下行数据为:" + result);
                    callback.callback(result);
                }
            }
        });
    }


    public static void post(final String path,final String params, boolean useCompress,final PostCallback callback) {
        // Defaults to 30000 ms, so 30 seconds, for both connecting and reading.
        post(path,params,30000,30000,useCompress,callback);

    }


    /**
     *通用Post请求-异步接口
     */
    public static void postCommon(final String path,String params, int connectTimeout,int readTimeout ,final PostCallback callback){
        // Unlike post, this passes the caller's callback straight through, so the body is not
        // logged.
        postCore(path,params,null,connectTimeout,readTimeout,false,callback);
    }


    public static void postCommon(final String path,String params,  final PostCallback callback) {
        // Uses 10-second connect and read timeouts and adds no extra headers.
        postCore(path,params,null,10000,10000,false,callback);
    }

    /**
     *通用Post请求-异步接口
     */
    public static void postCommon(final String path,String params,List<Header> headers,final PostCallback callback){
        postCore(path,params,headers,10000,10000,false,callback);
    }

    /**
     * Post请求（异步接口，在新线程中执行网络请求）
     */
    private static void postCore(final String path, final String params, final List<Header> headers, final int connectTimeout, final int readTimeout, final boolean useCompress, final PostCallback callback) {
        // A null path returns before any thread starts, so the callback is never called in this
        // case.
        if (null == path){
            return;
        }
        // Each call starts its own thread; the method returns at once and the result arrives later
        // through the callback.
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                InputStream in = null;
                BufferedReader reader = null;
                OutputStream out = null;
                int resultCode = 0;
                // Stays empty unless a 200 response is fully read, so callers see an empty string
                // on every failure.
                String result = "";
                try {
                    //获得结果码
                    URL url = new URL(path);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(connectTimeout);
                    connection.setReadTimeout(readTimeout);
                    connection.setDoInput(true); // Allow Inputs
                    connection.setDoOutput(true);// Allow Outputs
                    connection.setRequestMethod("POST");
                    connection.setUseCaches(false);// Don't use a cached copy
                    // Set before the custom headers, so a Header named Content-Type replaces this
                    // value.
                    connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                    if (headers != null && !headers.isEmpty()){
                        for ( Header header : headers ){
                            if (!StringsUtil.isStringEmpty(header.headerName)){
                                connection.setRequestProperty(header.headerName, header.headerValue);
                            }
                        }
                    }
                    // Write our entity to the output stream
                    out = connection.getOutputStream();
                    // A null params throws here and is caught below, and the callback still
                    // receives an empty string.
                    out.write(params.getBytes());
                    out.flush();
                    out.close();
                    // getResponseCode sends the request and blocks until the status arrives or the
                    // read timeout expires.
                    resultCode = connection.getResponseCode();
                    LogUtil.i(path + "服务器响应码:" + resultCode);
                    if (HttpURLConnection.HTTP_OK == resultCode) {
                        in = connection.getInputStream();
                        reader = new BufferedReader(new InputStreamReader(in));
                        // readLine strips line terminators, so a body of a, newline, b comes out
                        // as "ab".
                        StringBuffer buff=new StringBuffer();
                        String line=null;
                        while((line=reader.readLine())!=null){
                            buff.append(line);
                        }
                        result=buff.toString();
                        reader.close();
                        in.close();
                    }
                } catch (Exception e) {
                    // Exceptions are only printed; bad URLs, timeouts and I/O errors all end in
                    // the callback getting an empty result.
                    e.printStackTrace();
                }finally{
                    // Runs even after an exception, releasing the connection before the callback
                    // is invoked.
                    if (null != connection){
                        connection.disconnect();
                    }
                }
                // Reached on success and failure alike, so a non-null callback fires exactly once
                // per started request.
                if (callback != null) {
                    callback.callback(result);
                }
            }
        }.start();
    }


    public static void get(final String url,int connectTimeout,int readTimeout,final PostCallback callback) {
        getCore(url,null,connectTimeout,readTimeout,callback);
    }


    public static void get(final String url,final PostCallback callback) {
        // GET overloads default to 5-second timeouts, shorter than the 10 or 30 seconds used for
        // POST.
        getCore(url,null,5000,5000,callback);
    }

    public static void get(final String url,final List<Header> headers,final PostCallback callback) {
        getCore(url,headers,5000,5000,callback);
    }

    /**
     * Get请求（异步接口，在新线程中执行网络请求）
     */
    public static void getCore(final String getUrl,
                                final List<Header> headers,
                                final int conTimeout,
                                final int soTimeout,
                                final PostCallback callback) {
        // Same null guard as postCore: no thread is started and no callback is made.
        if (null == getUrl) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection httpURLConnection = null;
                InputStream inputStream = null;
                BufferedReader buffreader = null;
                String result = "";
                try {
                    URL url = new URL(getUrl);
                    httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setConnectTimeout(conTimeout);
                    httpURLConnection.setReadTimeout(soTimeout);
                    httpURLConnection.setDoInput(true); // Allow Inputs
                    httpURLConnection.setDoOutput(false);// No output: it would make the GET a POST
                    httpURLConnection.setRequestMethod("GET");
                    httpURLConnection.setUseCaches(false);
                    // No Content-Type is set for GET, so only these headers are added.
                    if (headers != null && !headers.isEmpty()){
                        for ( Header header : headers ){
                            if (!StringsUtil.isStringEmpty(header.headerName)){
                                httpURLConnection.setRequestProperty(header.headerName, header.headerValue);
                            }
                        }
                    }
                    // Any status other than 200, such as 201 or 404, leaves result empty and the
                    // body unread.
                    int res = httpURLConnection.getResponseCode();
                    LogUtil.i(getUrl + "服务器响应码:" + res);
                    if (HttpURLConnection.HTTP_OK == res) {
                        inputStream = httpURLConnection.getInputStream();
                        buffreader = new BufferedReader(new InputStreamReader(inputStream));
                        StringBuffer jsonBuffer = new StringBuffer();
                        String line = null;
                        while ((line = buffreader.readLine()) != null) {
                            jsonBuffer.append(line);
                        }
                        result = jsonBuffer.toString();
                        buffreader.close();
                        inputStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != httpURLConnection) {
                        httpURLConnection.disconnect();
                    }
                }
                // As with POST, this is called once whether the request succeeded or not, and it
                // runs on the worker thread.
                if (callback != null) {
                    callback.callback(result);
                }
            }
        }).start();
    }


    /**
     * post 请求接口 CallBack
     */
    public interface PostCallback {
        /**
         * Receives the response body joined without line breaks, or an empty string; GET requests
         * use it too.
         */
        void callback(String result);
    }

}
