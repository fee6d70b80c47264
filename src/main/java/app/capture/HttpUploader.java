package app.capture;

import android.text.TextUtils;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

import org.json.JSONObject;

import strings.StringDecoder;

public class HttpUploader {

    private UploadListener listener;
    private String filePath;
    private final int timeoutMillis = 10000;
    private final String boundaryPrefix = StringDecoder.decode("", "");
    private final String logTag = StringDecoder.decode("", "");
    private final String authToken = StringDecoder.decode("", "");
    private final String successResult = StringDecoder.decode("", "");
    private final String defaultResult = StringDecoder.decode("", "");

    public interface UploadListener {

        void onSuccess(String url);

        void onError(String code);
    }

    public HttpUploader(String filePath, UploadListener listener) {
        this.filePath = filePath;
        this.listener = listener;
    }

    private String uploadFile(File file, String uploadUrl) {
        String end = "\r\n"; // 1Byte + 1Byte
        String twoHyphens = StringDecoder.decode("", "");
        String randomBoundary = UUID.randomUUID().toString(); // 内容分割符
        StringBuffer uploadFileInfoBuilder;

        HttpURLConnection httpConn = null;
        OutputStream outputStream = null; // 输出流
        InputStreamReader reader = null;
        InputStream inputStream = null;
        DataOutputStream dataos = null;
        try {
            URL url = new URL(uploadUrl);
            httpConn = (HttpURLConnection) url.openConnection();
            httpConn.setReadTimeout(timeoutMillis);
            httpConn.setConnectTimeout(timeoutMillis);
            httpConn.setDoInput(true);
            httpConn.setDoOutput(true);
            httpConn.setUseCaches(false);
            httpConn.setRequestMethod(StringDecoder.decode("", ""));
            httpConn.setRequestProperty(StringDecoder.decode("", ""), authToken);
            httpConn.setRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            httpConn.setRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", "") + StringDecoder.decode("", "") + randomBoundary);
            if (null != file) {
                /**
                 * 当文件不为空，把文件包装并且上传
                 */
                outputStream = httpConn.getOutputStream();
                dataos = new DataOutputStream(outputStream);
                uploadFileInfoBuilder = new StringBuffer();
                uploadFileInfoBuilder.append(twoHyphens).append(randomBoundary).append(end);//分割线
                uploadFileInfoBuilder.append(StringDecoder.decode("", "") + end + end);
                uploadFileInfoBuilder.append(StringDecoder.decode("", "") + end);
                uploadFileInfoBuilder.append(twoHyphens).append(randomBoundary).append(end); //分割线
                uploadFileInfoBuilder.append(StringDecoder.decode("", "") + file.getName() + StringDecoder.decode("", "") + end);
                uploadFileInfoBuilder.append(StringDecoder.decode("", "") + end);
                uploadFileInfoBuilder.append(end);
                Log.e(StringDecoder.decode("", ""), uploadFileInfoBuilder.toString());
                dataos.write(uploadFileInfoBuilder.toString().getBytes());
                inputStream = new FileInputStream(file);
                byte[] buffer = new byte[1024]; // 上传的文件
                int length = -1;
                while ((length = inputStream.read(buffer)) != -1) {
                    dataos.write(buffer, 0, length);
                }
                dataos.write(end.getBytes());
                dataos.write((twoHyphens + randomBoundary + twoHyphens + end).getBytes());
                dataos.flush();
                int responseCode = httpConn.getResponseCode();
                String result = StringDecoder.decode("", "") + responseCode;
                Log.e(logTag, result);
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    reader = new InputStreamReader(httpConn.getInputStream());
                    char[] bufferReader = new char[8192];
                    StringBuffer responseBuffer = new StringBuffer();
                    int len;
                    while ((len = reader.read(bufferReader)) != -1) {
                        responseBuffer.append(bufferReader, 0, len);
                    }
                    result = responseBuffer.toString();
                    String uploadedUrl = "";
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        uploadedUrl = jsonObject.getString(StringDecoder.decode("", ""));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.e(StringDecoder.decode("", ""), result + StringDecoder.decode("", ""));
                    if (listener != null) {
                        if (!TextUtils.isEmpty(uploadedUrl)) {
                            listener.onSuccess(uploadedUrl);
                        } else {
                            listener.onError(StringDecoder.decode("", ""));
                        }
                    }
                    return successResult;
                } else {
                    if (listener != null) {
                        listener.onError(String.valueOf(responseCode));
                    }
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(String.valueOf(e));
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(String.valueOf(e));
            }
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (reader != null) {
                    reader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (dataos != null) {
                    dataos.close();
                }
                if (httpConn != null) {
                    httpConn.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return defaultResult;
    }

    public void startUpload() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = StringDecoder.decode("", "");
                File file = new File(filePath);
                uploadFile(file, url);
            }
        }).start();
    }
}
