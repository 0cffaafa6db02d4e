/*
 * Builds request data for network calls. It turns selected URL query parameters plus device and
 * time fields into a JSON header string, and prepares a file path before a write. It also
 * serializes UploadEntity items into a form-style byte body. The two encode overloads run the same
 * loop, where each entity adds name=value: String content goes out as is, while byte[] or File
 * content is Base64-encoded without line breaks and then URL-encoded. Every method is static and
 * no state is kept between calls.
 */
package com.tormelin.extend.data;

import android.net.Uri;
import android.os.Build;
import android.util.Base64;

import com.cd.hacker.util.SingleEntryMap;
import com.tormelin.net.utils.IoUtils;
import com.tormelin.net.utils.TimeUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class DataHelper {
    public static final String ENCODING_DEFAULT = "UTF-8";
    public static final int DOWNLOAD_INTERNAL_TIME = 0;

    /**
     * 从url的查询参数中取出部分参数，生成json格式的请求头信息
     *
     * @param netUrl 请求url
     * @return json字符串，无查询参数或出错时返回空字符串
     */
    public static String getHeadProperties(String netUrl) {
        // Stays empty if anything below throws, so a failure part-way returns "" instead of
        // partial JSON.
        String headerProperties = "";
        try {
            Uri uri = Uri.parse(netUrl);
            // Uri.getQuery returns the decoded query, or null when the URL has none; in that case
            // no timestamp or device fields are produced either.
            String query = uri.getQuery();
            if (query == null) {
                return "";
            }
            String[] split = query.split("&");
            JSONObject jsonObject = new JSONObject();
            for (String s1 : split) {
                if (s1 == null) {
                    continue;
                }
                // A pair without "=" or with nothing after it, such as "sid=", gives a one-element
                // array because split drops trailing empty strings, so it is skipped; text after a
                // second "=" is lost.
                String[] s = s1.split("=");
                if (s.length <= 1) {
                    continue;
                }
                // Keys match case-insensitively and are stored lower-case, except that
                // sysreleasever becomes osver, androididfordeviceguid becomes androidid and
                // syslanguage becomes locale. For "appVer=3.1&SysReleaseVer=12&foo=1" the JSON
                // gets appver "3.1" and osver "12", and foo is dropped. A repeated key keeps the
                // later value because put replaces.
                String key = s[0].toLowerCase();
                if ("sw".equalsIgnoreCase(key)) {
                    jsonObject.put(key.toLowerCase(), s[1]);
                } else if ("sh".equalsIgnoreCase(key)) {
                    jsonObject.put(key.toLowerCase(), s[1]);
                } else if ("appver".equalsIgnoreCase(key)) {
                    jsonObject.put(key.toLowerCase(), s[1]);
                } else if ("corever".equalsIgnoreCase(key)) {
                    jsonObject.put(key.toLowerCase(), s[1]);
                } else if ("mt".equalsIgnoreCase(key)) {
                    jsonObject.put(key.toLowerCase(), s[1]);
                } else if ("x".equalsIgnoreCase(key)) {
                    jsonObject.put(key.toLowerCase(), s[1]);
                } else if ("appid".equalsIgnoreCase(key)) {
                    jsonObject.put(key.toLowerCase(), s[1]);
                } else if ("LangId".equalsIgnoreCase(key)) {
                    jsonObject.put(key.toLowerCase(), s[1]);
                } else if ("chl".equalsIgnoreCase(key)) {
                    jsonObject.put(key.toLowerCase(), s[1]);
                } else if ("sid".equalsIgnoreCase(key)) {
                    jsonObject.put(key.toLowerCase(), s[1]);
                } else if ("guid".equalsIgnoreCase(key)) {
                    jsonObject.put(key.toLowerCase(), s[1]);
                } else if ("sysreleasever".equalsIgnoreCase(key)) {
                    jsonObject.put("osver", s[1]);
                } else if ("userid".equalsIgnoreCase(key)) {
                    jsonObject.put(key.toLowerCase(), s[1]);
                } else if ("AndroidIdForDeviceGUID".equalsIgnoreCase(key)) {
                    jsonObject.put("androidid", s[1]);
                } else if ("syslanguage".equalsIgnoreCase(key)) {
                    jsonObject.put("locale", s[1]);
                } else if ("device".equalsIgnoreCase(key)) {
                    jsonObject.put(key.toLowerCase(), s[1]);
                } else if ("idfa".equalsIgnoreCase(key)) {
                    jsonObject.put(key.toLowerCase(), s[1]);
                }

            }
            // Added to every result that has a query, whatever parameters it carried.
            jsonObject.put("timestamp", System.currentTimeMillis());
            jsonObject.put("utcoffset", TimeUtils.getUtcOffset());
            // A failure to encode the device name only leaves device2 out; the rest of the JSON is
            // still returned.
            try {
                jsonObject.put("device2", URLEncoder.encode(android.os.Build.DEVICE, "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            jsonObject.put("build", Build.ID);
            headerProperties = jsonObject.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return headerProperties;
    }

    /**
     * 文件不存在时创建其父目录，存在且需要覆盖时重建空文件
     */
    public static void CheckFileOverWirte(String absFile, boolean overWrite) {
        // A missing file is not created here, only its parent directories. An existing file is
        // left alone unless overWrite is set, in which case it is replaced by an empty one.
        File file = new File(absFile);
        if (!file.exists()) {
            File parentFile = file.getParentFile();
            parentFile.mkdirs();
        } else if (overWrite) {
            file.delete();
            try {
                // A failure to recreate the file is printed, not thrown, so the caller cannot tell
                // the file may now be gone.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    public static HashMap<String, Object> getUploadHttpProperty() {
        // Header map built from the single pair Connection: Keep-Alive.
        HashMap<String, Object> property = SingleEntryMap.of("Connection", "Keep-Alive");
        return property;
    }

    /**
     * Example: entity a with "x y" then entity b with bytes ff ff ff gives "a=x y&b=%2F%2F%2F%2F".
     * The string is written unencoded, while the bytes become Base64 "////" and are then
     * URL-encoded. A null or empty list gives an empty array.
     */
    public static byte[] encode(List<UploadEntity> entitys) throws Exception {
        //支持字符串、字节数据和文件，非字符串内容以Base64编码上传
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            if (entitys != null && entitys.size() > 0) {
                int index = 0;
                for (UploadEntity entity : entitys) {
                    if (entity == null) {
                        continue;
                    }
                    String formData = "";
                    // Post-increment: the first non-null entity gets no separator and every later
                    // non-null entity gets "&".
                    if (index++ > 0) {
                        formData = "&";
                    }
                    Object content = entity.getContent();
                    if (content == null) {
                        continue;
                    }
                    // Only String, byte[] and File content write anything; content of any other
                    // type adds nothing.
                    if (content instanceof String) {
                        baos.write((formData + UploadEntity.formDataOf(entity) + "=").getBytes(UploadEntity.ENCODING));
                        baos.write(((String) content).getBytes(UploadEntity.ENCODING));
                    } else if (content instanceof byte[]) {
                        baos.write((formData + UploadEntity.formDataOf(entity) + "=").getBytes(UploadEntity.ENCODING));
                        // Base64 output can contain +, / and =, which URL encoding escapes so the
                        // value survives form decoding.
                        baos.write(URLEncoder.encode(new String(Base64.encode((byte[]) content, Base64.NO_WRAP), UploadEntity.ENCODING), UploadEntity.ENCODING).getBytes(UploadEntity.ENCODING));
                    } else if (content instanceof File) {
                        baos.write((formData + UploadEntity.formDataOf(entity) + "=").getBytes(UploadEntity.ENCODING));
                        try {
                            // If the file cannot be read, the error is passed on to the caller.
                            byte[] bytes = IoUtils.readBytes((File) content);
                            baos.write(URLEncoder.encode(new String(Base64.encode(bytes, Base64.NO_WRAP), UploadEntity.ENCODING), UploadEntity.ENCODING).getBytes(UploadEntity.ENCODING));
                        } catch (Exception e) {
                            throw e;
                        }
                    }
                }
            }
            // 刷新此输出流并强制任何缓冲的输出字节被写出
            baos.flush();
            // 返回此输出流的当前内容的副本
            return baos.toByteArray();
        } catch (Exception e) {
            e.getMessage();
            // Write and file read failures reach the caller after finally closes the stream.
            throw e;
        } finally {
            // 关闭此输出流并释放与此流有关的所有系统资源
            baos.close();
        }
    }

    /**
     * Same encoding as the List overload, taking varargs; null or no arguments give an empty
     * array.
     */
    public static byte[] encode(UploadEntity... entitys) throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            if (entitys != null && entitys.length > 0) {
                int index = 0;
                for (UploadEntity entity : entitys) {
                    if (entity == null) {
                        continue;
                    }
                    String formData = "";
                    if (index++ > 0) {
                        formData = "&";
                    }
                    Object content = entity.getContent();
                    if (content == null) {
                        continue;
                    }
                    if (content instanceof String) {
                        baos.write((formData + UploadEntity.formDataOf(entity) + "=").getBytes(UploadEntity.ENCODING));
                        baos.write(((String) content).getBytes(UploadEntity.ENCODING));
                    } else if (content instanceof byte[]) {
                        baos.write((formData + UploadEntity.formDataOf(entity) + "=").getBytes(UploadEntity.ENCODING));
                        baos.write(URLEncoder.encode(new String(Base64.encode((byte[]) content, Base64.NO_WRAP), UploadEntity.ENCODING), UploadEntity.ENCODING).getBytes(UploadEntity.ENCODING));
                    } else if (content instanceof File) {
                        baos.write((formData + UploadEntity.formDataOf(entity) + "=").getBytes(UploadEntity.ENCODING));
                        try {
                            byte[] bytes = IoUtils.readBytes((File) content);
                            baos.write(URLEncoder.encode(new String(Base64.encode(bytes, Base64.NO_WRAP), UploadEntity.ENCODING), UploadEntity.ENCODING).getBytes(UploadEntity.ENCODING));
                        } catch (Exception e) {
                            throw e;
                        }
                    }
                }
            }
            // 刷新此输出流并强制任何缓冲的输出字节被写出
            baos.flush();
            // 返回此输出流的当前内容的副本
            return baos.toByteArray();
        } catch (Exception e) {
            e.getMessage();
            // Rethrown after finally closes the stream, as in the List overload.
            throw e;
        } finally {
            // 关闭此输出流并释放与此流有关的所有系统资源
            baos.close();
        }
    }

    /**
     * One named upload value: in encode, formData becomes the key and content the value.
     */
    public static class UploadEntity {
        static final String ENCODING = "UTF-8";
        private String formData;
        private String fileName;
        /**
         * Stays UTF-8 unless the four-argument constructor or setEncoding changes it.
         */
        private String encoding = ENCODING;//默认utf-8
        private Object content;

        public UploadEntity(String formData, Object content) {
            this.formData = formData;
            this.content = content;
        }

        public UploadEntity(String formData, String fileName, Object content) {
            this.formData = formData;
            this.fileName = fileName;
            this.content = content;
        }

        public UploadEntity(String formData, String fileName, Object content, String encoding) {
            this.formData = formData;
            this.fileName = fileName;
            this.content = content;
            this.encoding = encoding;
        }

        public Object getContent() {
            return content;
        }

        public String getEncoding() {
            return encoding;
        }

        public String getFileName() {
            return fileName;
        }

        public String getFormData() {
            return formData;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        public void setEncoding(String encoding) {
            this.encoding = encoding;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setFormData(String formData) {
            this.formData = formData;
        }

        /**
         * Reads the field directly; a null formData appears as the text "null" in the encoded key.
         */
        public static String formDataOf(UploadEntity entity) {
            return entity.formData;
        }
    }

}
