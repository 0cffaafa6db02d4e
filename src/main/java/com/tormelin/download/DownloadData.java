/*
 * Holds one download's description and progress and carries it between processes: it is a Binder
 * and a Parcelable that implements IDownloadData, and writeToParcel and readFromParcel keep the
 * same field order. Static helpers map between type codes, folder labels and file extensions and
 * build storage paths, which getDefaultPath, getFilePath and getSavePath rely on. An instance is
 * filled from a Parcel, from a DownloadRecord or through its setters, and its options bits decide
 * how a finished book is handled. When a download ends, handleDownloadComplete reacts by type
 * through the font screen, the voice player, the bookshelf, the top activity or a toast.
 */
package com.tormelin.download;

import com.tormelin.mainutil.tutil.Conver;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tormelin.ActivityType;
import com.tormelin.ApplicationInit;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.common.ActivityManager;
import com.tormelin.bookshelf.BookShelfItemHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.utilfile.file.FileUtil;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.mutil.MathUtils;
import com.tormelin.common.ToastHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.realvoice.IVoicePlayer;
import com.tormelin.realvoice.PlayerFactory;
import com.tormelin.realvoice.RealVoiceMediaPlayer;
import com.tormelin.setting.TypefaceActivity;

import java.io.File;

import model.DownloadRecord;
import com.tormelin.changdulib.util.storage.StorageUtils;

public class DownloadData extends Binder implements Parcelable, IDownloadData {

    /**
     * Every OPTION_ constant contains the 0x10000000 bit, and the other three each add one more
     * low bit, so their checks below differ in strictness.
     */
    public static final int OPTION_SAVE_TO_SHELF = 0x10000000;

    public static final int OPTION_ADDED_TO_SHELF = 0x10000010;

    public static final int OPTION_COMPLETE_NOTIFY = 0x10000100;

    public static final int OPTION_AUTO_DOWNLOAD = 0x10000001;

	/**
	 * The state field starts at -1, which matches none of these codes. TYPE_ codes are interleaved
	 * with the STATE_ numbers, but they are stored in the separate type field.
	 */
	public final static int STATE_WAITING = 0;
	public final static int STATE_STARTED = 1;
	public final static int STATE_RUNNING = 2;
	public final static int STATE_PAUSED = 3;
	public final static int STATE_ERROR = 4;
	public final static int TYPE_NOVEL = 5;
    public final static int STATE_CLEARED = 11;
	public final static int STATE_CANCELLED = 6;
	public final static int STATE_DELETED = 8;
    public final static int TYPE_BOOK = 9;
    public final static int TYPE_CARTOON = 10;
    public static final int TYPE_FONT = 12;
    public static final int TYPE_SOFTWARE = 13;
    public static final int TYPE_PLUGIN = 14;
    public final static int TYPE_THIRD_PLUGIN = 16;
    public final static int TYPE_REAL_VOICE = 19;

    /**
     * The same literal is repeated in parseType and typeLabel, so all three must change together
     * for real-voice paths to keep mapping to TYPE_REAL_VOICE.
     */
    public static final String REAL_VOICE_DIRECTORY = "download/章节阅读音频文件";

    public final static int MODE_NORMAL = 0; // 普通下载
    public final static int MODE_INSTALL_PACKAGE = 1; // 安装包下载
	
    public final static int FINISH_NORMAL = 0;
    public final static int FINISH_WITHOUT_WINDOW = 1;

    /**
     * @return 下载完成后是否直接添加到书架
     */
    public boolean isSaveToShelf() {
        // Any bit in common counts, so options = OPTION_AUTO_DOWNLOAD (0x10000001) also makes this
        // true through the shared 0x10000000 bit.
        return (options & OPTION_SAVE_TO_SHELF) != 0;
    }

    public boolean isAddedToShelf() {
        // Both bits of 0x10000010 must be set. OPTION_AUTO_DOWNLOAD alone gives false because the
        // 0x10 bit is missing.
        return (options & OPTION_ADDED_TO_SHELF) == OPTION_ADDED_TO_SHELF;
    }

    public boolean isAutoDownload() {
        return (options & OPTION_AUTO_DOWNLOAD) == OPTION_AUTO_DOWNLOAD;
    }

    public boolean isCompleteNotify() {
        return (options & OPTION_COMPLETE_NOTIFY) == OPTION_COMPLETE_NOTIFY;
    }

	public static int getDefaultType() {
		return 0;
	}

	/**
	 * Turns a folder label or a numeric string back into a type code. Labels are compared with the
	 * same string resources that typeLabel returns, so parseType(typeLabel(t)) gives t back for
	 * each type typeLabel names. The label_other text and unknown strings give 0.
	 */
	public static int parseType(String str) {
		int i = 0;
		// The loop body runs only once. Each break jumps to the single return, and the last break
		// handles a string that matched nothing.
		for (;;) {
			if (TextUtils.isEmpty(str))
				break;

            // A numeric string is taken as the code itself, so "9" yields TYPE_BOOK without any
            // label lookup.
            if (MathUtils.isNumber(str)) {
                i = Integer.valueOf(str);
                break;
            }

            if (ApplicationInit.appContext.getString(R.string.label_novel).equals(str)) {
                i = TYPE_NOVEL;
                break;
            }
            if (ApplicationInit.appContext.getString(R.string.label_book).equals(str)) {
                i = TYPE_BOOK;
                break;
            }
            if (ApplicationInit.appContext.getString(R.string.label_cartoon).equals(str)) {
                i = TYPE_CARTOON;
                break;
            }
            if (ApplicationInit.appContext.getString(R.string.path_font).equals(str)) {
                i = TYPE_FONT;
                break;
            }
            if (ApplicationInit.appContext.getString(R.string.label_plugin).equals(str)) {
                i = TYPE_PLUGIN;
                break;
            }
            if (ApplicationInit.appContext.getString(R.string.label_third_plug).equals(str)) {
                i = TYPE_THIRD_PLUGIN;
                break;
            }
            if ("download/章节阅读音频文件".equals(str)) {
                i = TYPE_REAL_VOICE;
                break;
            }
			break;
		}
		return i;
	}

    public static String typeDirectory(int type) {
        // Type 0 uses the plain "download" folder. Every other code goes through typeLabel, so
        // unknown codes share the label_other folder.
        return type == 0 ? "download" : typeLabel(type);
    }

    public static String typeLabel(int type) {
        switch (type) {
            case TYPE_BOOK: {
                return ApplicationInit.appContext.getString(R.string.label_book);
            }
            case TYPE_CARTOON: {
                return ApplicationInit.appContext.getString(R.string.label_cartoon);
            }
            case TYPE_REAL_VOICE: {
                return "download/章节阅读音频文件";
            }
            case TYPE_NOVEL: {
                return ApplicationInit.appContext.getString(R.string.label_novel);
            }
            case TYPE_FONT: {
                return ApplicationInit.appContext.getString(R.string.path_font);
            }
            case TYPE_PLUGIN: {
                return ApplicationInit.appContext.getString(R.string.label_plugin);
            }
            case TYPE_THIRD_PLUGIN: {
                return ApplicationInit.appContext.getString(R.string.label_third_plug);
            }
            // TYPE_SOFTWARE also lands here, but buildFilePath never asks for its folder because
            // it places software at the storage root.
            default: {
                return ApplicationInit.appContext.getString(R.string.label_other);
            }
        }
    }

    /**
     * 构造文件路径，名称为空时以当前时间命名
     */
    public static String buildFilePath(String name, int type) {
        // This is 20 × 1024 × 1024 = 20,971,520, passed to StorageUtils.getDirectory together with
        // the relative folder.
        final long max = 20 * 1024 * 1024L;
        String path;
        if (type == TYPE_SOFTWARE) {
            path = File.separator;
        } else {
            path = typeDirectory(type) + File.separator;
        }
        String dir = StorageUtils.getDirectory(path, max);
        StringBuffer filePath = new StringBuffer();
        filePath.append(dir);
        // The name is appended directly after the returned directory. An empty or null name
        // becomes the current millisecond clock value, with no extension.
        filePath.append(TextUtils.isEmpty(name) ? System.currentTimeMillis() : name);
        return filePath.toString();
    }

	/**
	 * -1 means no state has been set yet. The DownloadRecord constructor does not copy a state, so
	 * records also start at -1.
	 */
	private int state = -1;
	public String id = "";
	public String name = "";
	private String fileHash = "";
	private String coverUrl = "";
	private String size = "";
	public String path = "";
	public int type;
	private String typeName;						// 名称
	/**
	 * -1 means unknown. The DownloadRecord constructor also falls back to it when the stored
	 * progress text cannot be parsed.
	 */
	private int progress = -1;						// 当前进度
	private String currentSize = "";
	public int flags;
	private int errorCode = 0;						// 错误代码
	public String url = null;
    private int mode = 0;

    /**
     * 下载优先级
     */
    private int priority = 0;

    /**
     * 下载对象备注信息
     */
    private String remark = "";

    /**
     * 下载完成时是否提示
     */
    private boolean notify = true;

    /**
     * 是否隐藏
     */
    private boolean hidden = false;

    /**
     * 下载额外扩展信息，不会通过parcel传递给接口implement
     */
    public String extraInfo;

    /**
     * 下载标志
     */
    private int options = 0;

    /** The book the download belongs to, when it is one. */
    public String bookId;

    /** The name to save the file as, and its extension (".epub"); see getDefaultPath. */
    public String fileName;
    public String extension;
    public String title;
    /**
     * None of bookId through downloadSource, nor priority, remark, notify, hidden or extraInfo, is
     * written to the Parcel, so a copy rebuilt from a Parcel has their defaults.
     */
    public String expressionPlan;
    public int downloadSource;

    /** Where the download goes unless the database holds another place: fileName (with its extension) in the type's folder. */
    public String getDefaultPath() {
        String name = fileName;
        // The extension is added only when it is missing, and the check ignores case. For example,
        // "abc" with ".epub" becomes "abc.epub", while "ABC.EPUB" is left unchanged. An empty
        // fileName skips this step, and buildFilePath then names the file by the clock.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(extension) && !name.toLowerCase().endsWith(extension.toLowerCase())) {
            name += extension;
        }
        return buildFilePath(name, type);
    }

    public boolean isBook() {
        return type == TYPE_BOOK;
    }

    public boolean isEpub() {
        // The check is true if either the declared extension or the stored path says epub, in any
        // letter case. A null path is tolerated.
        return ".epub".equalsIgnoreCase(extension) || (path != null && path.toLowerCase().endsWith(".epub"));
    }

    /** A book downloaded without going on the shelf, as a preview is. */
    public boolean isPreview() {
        return isBook() && !isSaveToShelf();
    }

    /** A download of some chapters of a book (source 1) rather than of a whole file. */
    public boolean isPartial() {
        return downloadSource == 1;
    }

    /** How the file is kept: the mode (1 for an install package, which is not downloaded again). */
    public int getStoreType() {
        return mode;
    }

    /** 1 when the download was deleted. */
    public int getDeleteFlag() {
        return getState() == STATE_DELETED ? 1 : 0;
    }

    public boolean canRedownload() {
        return !TextUtils.isEmpty(url);
    }

    /** Nothing is held for a download that is not started. */
    public void release() {
    }

    /** The usual extension of files of the type, "" for other types. */
    public static String getExtensionByType(int type) {
        switch (type) {
            case TYPE_NOVEL:
                return ".txt";
            case TYPE_BOOK:
                return ".epub";
            case TYPE_CARTOON:
                return ".zip";
            case TYPE_FONT:
                return ".ttf";
            case TYPE_SOFTWARE:
                return ".apk";
            case TYPE_REAL_VOICE:
                return ".mp3";
            default:
                return "";
        }
    }

    /** The download type of files with the extension, 0 when none matches. */
    public static int getTypeByExtension(String extension) {
        // A null or empty extension gives 0. The leading dot is optional and case is ignored, so
        // "EPUB", "epub" and ".epub" all give TYPE_BOOK.
        if (TextUtils.isEmpty(extension)) {
            return 0;
        }
        String ext = extension.toLowerCase();
        if (!ext.startsWith(".")) {
            ext = "." + ext;
        }
        // This is not the exact inverse of getExtensionByType. ".umd", ".cbz" and ".otf" map to
        // types whose default extension is different, and TYPE_PLUGIN and TYPE_THIRD_PLUGIN have
        // no extension here.
        switch (ext) {
            case ".txt":
                return TYPE_NOVEL;
            case ".epub":
            case ".umd":
                return TYPE_BOOK;
            case ".zip":
            case ".cbz":
                return TYPE_CARTOON;
            case ".ttf":
            case ".otf":
                return TYPE_FONT;
            case ".apk":
                return TYPE_SOFTWARE;
            case ".mp3":
                return TYPE_REAL_VOICE;
            default:
                return 0;
        }
    }

	@Override
	public IBinder asBinder() {
		// The object is itself the Binder, so it is returned as its own IBinder.
		return this;
	}

	public DownloadData() {
	}

	public boolean isCancelled() {
		return false;
	}

	public boolean isComplete() {
		// Completion is judged only by the state code the download service uses for a finished
		// job, not by progress or by whether a file exists.
		return state == DownloadManagerService.STATE_DONE;
	}

	@Override
	public final void setState(int state) {
		this.state = state;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void setSize(String size) {
		this.size = size;
	}

	@Override
	public void setPath(String path) {
		this.path = path;
	}

	@Override
	public void setType(int type) {
		this.type = type;
	}

	@Override
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	
	@Override
	public void setProgress(int progress) {
		this.progress = progress;
	}

	@Override
	public void setCurrentSize(String currentSize) {
		this.currentSize = currentSize;
	}
	
	@Override
	public void setFlags(int flags) {
		this.flags = flags;
	}

	@Override
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setNotify(boolean notify) {
        this.notify = notify;
    }

	public void setOptions(int options) {
		this.options = options;
	}

    /**
     * 设置下载备注
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    /**
     * 获取下载备注
     */
    public String getRemark() {
        return remark;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

	@Override
	public int getFlags() {
		return flags;
	}

	@Override
	public int getMode() {
		return mode;
	}

	@Override
	public final int getState() {
		return state;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getSize() {
		return size;
	}

	@Override
	public String getPath() {
		return path;
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public String getTypeName() {
		return typeName;
	}

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * 获取下载出错时的错误码
     */
    @Override
    public int getErrorCode() {
		return errorCode;
	}

    public boolean isNotify()
	{
		return notify;
	}

	public int getOptions() {
		return options;
	}

    @Override
    public int getProgress() {
        return progress;
    }

    public void handleDownloadComplete() {
        // Nothing is done without a path, because every branch below either opens the file or
        // passes this object on as a finished file.
        if (TextUtils.isEmpty(getPath())) {
            return;
        }

        switch (getType()) {
            case TYPE_FONT: {
                // The open typeface screen, if any, is found by its activity type and then must
                // also be a TypefaceActivity before it is told. Otherwise a toast is shown
                // instead.
                BaseActivity activity = ActivityManager.getInstance().findActivity(new ActivityManager.ActivityFilter() {
                    @Override
                    public boolean matches(BaseActivity activity) {
                        ActivityType activityType = activity.getActivityType();
                        return ActivityType.typeface.equals(activityType);
                    }
                });
                if (activity != null && activity instanceof TypefaceActivity) {
                    ((TypefaceActivity) activity).onTypefaceDownloaded(this);
                } else {
                    boolean font = false;
                    File file = new File(getPath());
                    if (file.exists()) {
                        // A font counts as received only if the file exists and ends in ".ttf" or
                        // ".TTF" exactly, or in ".otf" in any case. Anything else shows the
                        // download_fail text.
                        if (getPath().endsWith(".ttf") || getPath().endsWith(".TTF") || getPath().toLowerCase().endsWith(".otf")) {
                            font = true;
                        }
                    }
                    String str = ApplicationInit.appContext.getString(R.string.download_fail);
                    if (font) {
                        // The displayed font name is passed through Conver before it is formatted
                        // into the message.
                        str = FormatStringUtils.format(R.string.hite_download_typeface, Conver.getInstance().convert(getName()));
                    }
                    ToastHelper.showToast(str);
                }
                break;
            }
            case TYPE_REAL_VOICE: {
                IVoicePlayer player = PlayerFactory.getPlayer();
                if (player instanceof RealVoiceMediaPlayer) {
                    // Position, URL and playing state are read before pause, because pausing would
                    // change what isPlaying reports when playback resumes.
                    int playPosition = player.getPosition();
                    String url = player.getUrl();
                    boolean isPlaying = player.isPlaying();
                    // Playback is reloaded only when the player's current URL equals this
                    // download's fileHash. The player is paused, the external cache "video" folder
                    // is removed, the same URL and chapter are set again, and playback resumes at
                    // the saved position if it had been playing.
                    if (null != url && url.equals(fileHash)) {
                        int index = player.getChapterIndex();
                        player.pause();
                        File dir = new File(ApplicationInit.appContext.getExternalCacheDir(), "/video");
                        FileUtil.deleteFile(dir);
                        player.setDataSource(url, index);
                        if (isPlaying) {
                            player.play(playPosition);
                        }
                    }
                }
                if (notify) {
                    ToastHelper.showToastFormat(R.string.software_download_end, getName());
                }
                break;
            }
            case TYPE_NOVEL:
            case TYPE_BOOK:
            case TYPE_CARTOON:
            case TYPE_SOFTWARE:
            {
                // A software install package only gets the completion toast. It skips both the
                // shelf step and the activity callback.
                if (getType() == TYPE_SOFTWARE && getMode() == MODE_INSTALL_PACKAGE) {
                    ToastHelper.showToastFormat(R.string.software_download_end, getName());
                    break;
                }
                if (getType() == TYPE_BOOK) {
                    // The toast depends on the options. Added-to-shelf or auto-download shows
                    // add_to_shelf; otherwise complete-notify shows download_complete; otherwise
                    // there is no toast. The book is added to the shelf in every one of these
                    // cases.
                    if (isSaveToShelf()) {
                        // 添加书架
                        if (isAddedToShelf() || isAutoDownload()) {
                            ToastHelper.showToast(FormatStringUtils.formatWithLocale(null, ResourceExtractor.getString(R.string.add_to_shelf), getName()));
                        } else if (isCompleteNotify()) {
                            ToastHelper.showToast(FormatStringUtils.formatWithLocale(null, ResourceExtractor.getString(R.string.download_complete), getName()));
                        }
                        BookShelfItemHelper.addBook(getPath());
                    }
                }
                BaseActivity activity = ActivityManager.getInstance().getTopActivity();
                // Only a live top activity is told (a closing panel over it is passed by).
                if (null != activity && !activity.isFinishing()) {
                    // Books pick an overload by shelf handling, passing false when the book was
                    // saved to the shelf. Novels, cartoons and software use onDownloadComplete.
                    if (getType() == TYPE_BOOK) {
                        if (isSaveToShelf()) {
                            activity.onDownloadComplete_book(this, false);
                        } else {
                            activity.onDownloadComplete_book(this);
                        }
                    } else {
                        activity.onDownloadComplete(this);
                    }
                }
                break;
            }
            default:
                // The notify flag is checked only here and in the real-voice branch. The novel,
                // book, cartoon and software branch ignores it.
                if (notify) {
                    ToastHelper.showToastFormat(R.string.software_download_end, getName());
                }
                break;
        }
    }

	/**
	 * Parcels are turned back into objects through the Parcel constructor, so they follow the
	 * field order of readFromParcel.
	 */
	public static final Parcelable.Creator<DownloadData> CREATOR = new Parcelable.Creator<DownloadData>() {
		@Override
		public DownloadData createFromParcel(Parcel parcel) {
			return new DownloadData(parcel);
		}

		@Override
		public DownloadData[] newArray(int size) {
			return new DownloadData[size];
		}
	};

	public String getFilePath()
	{
		// The path is built from name, not from fileName and extension as in getDefaultPath, so
		// the two paths can differ for the same download.
		return buildFilePath(getName(), getType());
	}

	/** The folder getFilePath puts the file in, with a trailing separator. */
	public String getSavePath() {
		String path = getFilePath();
		// Everything up to and including the last separator is kept, so "dir/x.ttf" gives "dir/".
		// A path without a separator gives "", because lastIndexOf returns -1.
		return path.substring(0, path.lastIndexOf(File.separator) + 1);
	}
	
	public void reportPackageInstall(String packName, String install, String download) {
		// The package name and the download and install values are sent as query parameters of
		// protocol 80012.
		NetWriter writer = new NetWriter();
		writer.append("PackName", packName);
		writer.append("Download", download);
		writer.append("Install", install);
		String url = writer.url(80012);

		// The request is a forced GET tagged 80012. Both callbacks are empty, so neither the
		// response nor an error changes anything here.
		HttpBuilderFactory.<ProtocolData.BaseResponse>createBuilder(HttpHelper.Companion).setDataClass(ProtocolData.BaseResponse.class)
				.setTag(80012).setUrl(url).setForcePull(Boolean.TRUE)
				.setCallback(new HttpCallback<ProtocolData.BaseResponse>() {
					@Override
					public void onError(int i, @Nullable Throwable throwable) {

					}

					@Override
					public void onPulled(@Nullable ProtocolData.BaseResponse baseResponse) {

					}
				}).get();
	}

	@Override
	public String getFileHash() {
		return fileHash;
	}

	@Override
	public String getCurrentSize() {
		return currentSize;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// This order must match readFromParcel field for field. A field added to one and not the
		// other shifts every value read after it.
		parcel.writeInt(state);
		parcel.writeInt(type);
		parcel.writeString(typeName);
        parcel.writeString(url);
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(size);
        parcel.writeString(fileHash);
        parcel.writeString(coverUrl);
		parcel.writeString(path);
		parcel.writeInt(progress);
		parcel.writeString(currentSize);
		parcel.writeInt(this.flags);
		parcel.writeInt(errorCode);
		parcel.writeInt(mode);
		parcel.writeInt(options);
	}

	public DownloadData(Parcel parcel) {
		super();
		readFromParcel(parcel);
	}

    /**
     * A null record leaves all defaults in place. Otherwise the stored fields are copied, except
     * state, notify, hidden and the book fields, which keep their defaults.
     */
    public DownloadData(DownloadRecord source) {
        if (source == null) {
            return;
        }
        type = source.type;
        id = source.id;
        path = source.path;
        fileHash = source.fileHash;
        size = source.size;
        try {
            // The record stores progress as text. Any parse failure, including a null value, sets
            // progress to -1.
            progress = Integer.valueOf(source.progress);
        } catch (Throwable ignore) {
            progress = -1;
        }
        currentSize = source.currentSize;
        name = source.name;
        typeName = source.typeName;
        url = source.url;
        mode = source.mode;
        priority = source.priority;
        remark = source.remark;
        extraInfo = source.extraInfo;
        options = source.options;
    }

	/**
	 * The constructor uses this, and it can also overwrite the parceled fields of an existing
	 * instance. Fields that are not parceled keep their current values.
	 */
	public void readFromParcel(Parcel parcel) {
		state = parcel.readInt();
		type = parcel.readInt();
		typeName = parcel.readString();
        url = parcel.readString();
		id = parcel.readString();
		name = parcel.readString();
        size = parcel.readString();
        fileHash = parcel.readString();
        coverUrl = parcel.readString();
		path = parcel.readString();
		progress = parcel.readInt();
        currentSize = parcel.readString();
        flags = parcel.readInt();
		errorCode = parcel.readInt();
		mode = parcel.readInt();
		options = parcel.readInt();
	}

	@Override
	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	@Override
	public String getCoverUrl() {
		return coverUrl;
	}

    @Override
    public void setFileHash(String fileHash) {
        this.fileHash = fileHash;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
    @Override
	public void setMode(int mode) {
		this.mode = mode;
	}
}
