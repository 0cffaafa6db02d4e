/*
 * Derives the cache file path for a protocol response from what distinguishes the request: session
 * id, protocol number, web API version, the data class's table version, the pull flag's public
 * fields and the request parameters. The joined key is encoded into a file name under the temp
 * path and resolved to an absolute path.
 */
package com.tormelin.common.data;

import android.content.ContentValues;
import android.text.TextUtils;

import com.tormelin.SystemConst;
import com.tormelin.analytics.PullFlag;
import com.tormelin.browser.filebrowser.FileBrowser;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.SuperTable;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;

public class DataCacheUtil
{
	public static final String PAHT_TEMP = FileBrowser.TEMP_PATH;
	/** 生成的数据缓存的文件名，格式化参数:缓存键编码后的字符串  */
	public static final String PATH_FORMAT_DATA = PAHT_TEMP+"%1$s.dat"; 	

	public static String getNdDataPath(int protocol, PullFlag netWriter, ContentValues pParams, Class<?> pClass)
	{
		String mFilePath = null;
		String cacheFileName = null;
		try
		{
			UserSessionInfo userSession = SessionManage.sessionInfo;
			StringBuilder builder = new StringBuilder(256);
			// A missing session contributes "__" in place of a session id.
			builder.append(userSession == null ? "__":userSession.getSessionId());
			builder.append("ACT").append(protocol);
			builder.append("ver").append("=").append(SystemConst.webApiVersion);
			builder.append("superver").append("=").append(getSuperVersion(pClass));
			int flag = 0;
			// The flag value is appended first, then each public field as name=value; both happen
			// only when the flag is positive.
			if (netWriter != null && (flag=netWriter.flag) > 0) 
			{
				builder.append(flag);
				Field[] fields = netWriter.getClass().getFields();
				if (fields != null && fields.length > 0) 
				{
					for (Field field : fields) 
					{
						builder.append(field.getName());
						builder.append("=");
						Class<?> type = field.getType();
						// Primitive fields use typed getters; any other type is appended through
						// its string form, and a null value gives "null".
						if (type == int.class) builder.append(field.getInt(netWriter));
						else if (type == long.class) builder.append(field.getLong(netWriter));
						else if (type == float.class) builder.append(field.getFloat(netWriter));
						else if (type == char.class) builder.append(field.getChar(netWriter));
						else if (type == boolean.class) builder.append(field.getBoolean(netWriter));
						else builder.append(field.get(netWriter));
					}
				}
			}
			
			if (pParams != null && pParams.size() > 0)
			{
				String key = null;
				Object value = null;
				Set<Map.Entry<String, Object>> valueSet = pParams.valueSet();
				for (Map.Entry<String, Object> entry : valueSet) 
				{
					if (entry != null)
					{
						key = entry.getKey();
						value = entry.getValue();
						// Empty keys, the nickname entry and null values are left out, so a
						// changed nickname keeps the same cache file. Each pair that is kept ends
						// with ", ".
						if (!TextUtils.isEmpty(key) && !key.equals("nickname") && value != null)
							builder.append(key).append("=").append(value).append(", ");
					}
				}
			}
			// With an encoded key of "k1", the name becomes PAHT_TEMP followed by "k1.dat".
			cacheFileName = FormatStringUtils.format(PATH_FORMAT_DATA, Utils.encodeString(builder.toString()));
			mFilePath = StorageUtils.getAbsolutePath(cacheFileName);
		}
		catch (Exception e)
		{
			// Any failure, such as a reflective read error, leaves the returned path null.
			e.getMessage();
		}
		return mFilePath;
	}
	
	public static int getSuperVersion(Class<?> clazz)
	{
		// A null class, or one without SuperTable, counts as version 1.
		int result = 1;
		if (clazz != null && clazz.isAnnotationPresent(SuperTable.class))
		{
			SuperTable annotation = clazz.getAnnotation(SuperTable.class);
			result = annotation.version();
		}
		return result;
	}
}
