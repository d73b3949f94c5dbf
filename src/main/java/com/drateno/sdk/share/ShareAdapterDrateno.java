/*
 * Decodes the shareChannel bit mask into a list of SNS types. With one type it shares at once;
 * with several it offers a choice dialog; with none it reports code 2. Before sharing it can
 * compose a poster JPEG, which needs storage permission, and writes that file's path back into the
 * share info. It then passes the share to the adapter registered for the chosen SNS code, falling
 * back to "AndroidSystem". Every failure reaches the callback as code 2, and a cancelled dialog as
 * code 0.
 */
package com.drateno.sdk.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.text.format.Formatter;

import com.drateno.android.sdk.kit.YLog;
import com.drateno.android.sdk.kit.YPermissionUtils;
import com.drateno.android.sdk.utils.PosterUtils;
import com.drateno.sdk.share.callback.Yodo1ShareCallback;
import com.drateno.sdk.share.constants.Yodo1SNSType;
import com.drateno.sdk.share.entry.ChannelShareInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class ShareAdapterDrateno extends ShareAdapterBase {
	
	/**
	 * Returns true when permission is missing and a request has just been made, meaning the share
	 * cannot go on now; the caller then ends the share, so it must be started again after
	 * permission is granted.
	 */
	private boolean ensureStoragePermission(Activity activity) {
		String[] permissionSet = new String[]{
				android.Manifest.permission.READ_EXTERNAL_STORAGE,
				android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
		};
		if (YPermissionUtils.hasPermission(activity, permissionSet)) {
			return false;
		} else {
			YPermissionUtils.request(activity, permissionSet);
			return true;
		}
	}

	@Override
	public String getShareCode() {
		return "Drateno";
	}
	
	@Override
	public boolean hasShowShare() {
		return true;
	}

	/**
	 * 显示分享界面
	 *
	 * @param activity 上下文
	 * @param info     参数封装
	 * @param callback 回调
	 */
	@Override
	public void showShare(final Activity activity, final ChannelShareInfo info, final Yodo1ShareCallback callback) {
		ArrayList<Yodo1SNSType> snsTypeList = filterSNSTypes(info.getShareChannel());
		if (snsTypeList.size() > 0) {
			if (snsTypeList.size() == 1) {
				shareToSNS(activity, snsTypeList.get(0), info, callback);
			} else {
				YLog.i("ShareAdapterYodo1", "打开分享对话框" + snsTypeList.size());
				// A choice made in the dialog runs the same shareToSNS path as the single-type
				// case.
				ShareTypeDialog dialog = new ShareTypeDialog(activity, snsTypeList) {
					@Override
					public void onSnsTypeSelected(Yodo1SNSType snsType) {
						shareToSNS(activity, snsType, info, callback);
					}

					@Override
					public void onCancel() {
						if (callback != null) {
							callback.onResult(0, "cancel", Yodo1SNSType.Yodo1SNSTypeNone);
						}
					}
				};
				dialog.show();
			}
		} else {
			String tip = "不支持此类型分享,请正确设置info内ShareChannel的值.info.getShareChannel() = " + info.getShareChannel();
			YLog.e("ShareAdapterYodo1", tip);
			if (callback != null) {
				// Unlike the other failures, this one passes a null SNS type.
				callback.onResult(2, "没有可以用于分享的客户端平台", null);
			}
		}
	}

	private void shareToSNS(Activity activity, Yodo1SNSType yodo1SNSType, ChannelShareInfo info, Yodo1ShareCallback callback) {
		YLog.i("ShareAdapterYodo1", "跳到指定分享 - " + yodo1SNSType);
		if (yodo1SNSType == Yodo1SNSType.Yodo1SNSTypeWeixinMoments) {
			// This changes the caller's info object, so the moments flag stays set if that object
			// is reused.
			info.setIsShareMoments(true);
		}

		if (info.isNeedCompositeImg()) {
			if (ensureStoragePermission(activity)) {
				YLog.i("ShareAdapterYodo1", "permission not granted.");
				if (callback != null) {
					callback.onResult(2, "permission not granted.", yodo1SNSType);
				}
				return;
			}
			try {
				// The arguments shift position: iconName goes in as text, shareUrl as qrText and
				// qrText as subText.
				String imgPath = createPosterImage(activity, info.getImgPath(), info.getQrShareLogo(), info.getIconName(),
						info.getShareUrl(), info.getQrText(), yodo1SNSType);
				YLog.i("ShareAdapterYodo1", "分享图片的路径：  - " + imgPath);
				info.setImgPath(imgPath);
			} catch (Exception e) {
				YLog.i("ShareAdapterYodo1", e);
				if (callback != null) {
					callback.onResult(2, "图片处理失败", yodo1SNSType);
				}
				return;
			}
		}
		ShareAdapterBase shareAdapter = Yodo1ShareAdapterFactory.getInstance().getShareAdapter(yodo1SNSType.getCode());
		YLog.i("ShareAdapterYodo1", "shareToChannel 指定分享SNS:" + yodo1SNSType + "  shareAdapter:" + shareAdapter);
		// A null from the factory means no adapter is registered for that code, so the generic
		// system share is tried next.
		if (shareAdapter == null) {
			shareAdapter = Yodo1ShareAdapterFactory.getInstance().getShareAdapter("AndroidSystem");
			YLog.i("ShareAdapterYodo1", "没有sns对应shareAdapter,调用AndroidSystem:" + shareAdapter);
			if (shareAdapter == null) {
				if (callback != null) {
					callback.onResult(2, "分享插件没有引入", yodo1SNSType);
				}
				return;
			}
		}
		shareAdapter.shareTo(activity, yodo1SNSType, info, callback);
	}

	/**
	 * 根据所给条件过滤到支持的平台
	 *
	 * @param shareChannel 需要判断支持的类型
	 * @return 符合条件(支持的类型)的平台列表
	 */
	private ArrayList<Yodo1SNSType> filterSNSTypes(int shareChannel) {

		ArrayList<Yodo1SNSType> snsTypeList = new ArrayList<Yodo1SNSType>();
		// Each test needs every bit of a type's value set in the mask, so a mask that combines the
		// Moments and QQ values yields both, in this fixed order.
		if ((shareChannel & Yodo1SNSType.Yodo1SNSTypeWeixinMoments.getValue()) == Yodo1SNSType.Yodo1SNSTypeWeixinMoments.getValue()) {
			snsTypeList.add(Yodo1SNSType.Yodo1SNSTypeWeixinMoments);
		}

		if ((shareChannel & Yodo1SNSType.Yodo1SNSTypeWeixinContacts.getValue()) == Yodo1SNSType.Yodo1SNSTypeWeixinContacts.getValue()) {
			snsTypeList.add(Yodo1SNSType.Yodo1SNSTypeWeixinContacts);
		}

		if ((shareChannel & Yodo1SNSType.Yodo1SNSTypeTencentQQ.getValue()) == Yodo1SNSType.Yodo1SNSTypeTencentQQ.getValue()) {
			snsTypeList.add(Yodo1SNSType.Yodo1SNSTypeTencentQQ);
		}

		if ((shareChannel & Yodo1SNSType.Yodo1SNSTypeSinaWeibo.getValue()) == Yodo1SNSType.Yodo1SNSTypeSinaWeibo.getValue()) {
			snsTypeList.add(Yodo1SNSType.Yodo1SNSTypeSinaWeibo);
		}

		if ((shareChannel & Yodo1SNSType.Yodo1SNSTypeFacebook.getValue()) == Yodo1SNSType.Yodo1SNSTypeFacebook.getValue()) {
			snsTypeList.add(Yodo1SNSType.Yodo1SNSTypeFacebook);
		}

		if ((shareChannel & Yodo1SNSType.Yodo1SNSTypeInstagram.getValue()) == Yodo1SNSType.Yodo1SNSTypeInstagram.getValue()) {
			snsTypeList.add(Yodo1SNSType.Yodo1SNSTypeInstagram);
		}

		if ((shareChannel & Yodo1SNSType.Yodo1SNSTypeTwitter.getValue()) == Yodo1SNSType.Yodo1SNSTypeTwitter.getValue()) {
			snsTypeList.add(Yodo1SNSType.Yodo1SNSTypeTwitter);
		}

		if ((shareChannel & Yodo1SNSType.Yodo1SNSTypeMessager.getValue()) == Yodo1SNSType.Yodo1SNSTypeMessager.getValue()) {
			snsTypeList.add(Yodo1SNSType.Yodo1SNSTypeMessager);
		}

		if ((shareChannel & Yodo1SNSType.Yodo1SNSTypeDouyin.getValue()) == Yodo1SNSType.Yodo1SNSTypeDouyin.getValue()) {
			snsTypeList.add(Yodo1SNSType.Yodo1SNSTypeDouyin);
		}


		// Only an exact match with the All value takes this branch; it rebuilds the list with
		// Contacts before Moments, unlike the order of the bit tests.
		if (shareChannel == Yodo1SNSType.Yodo1SNSTypeAll.getValue()) {
			snsTypeList.clear();
			snsTypeList.add(Yodo1SNSType.Yodo1SNSTypeWeixinContacts);
			snsTypeList.add(Yodo1SNSType.Yodo1SNSTypeWeixinMoments);

			snsTypeList.add(Yodo1SNSType.Yodo1SNSTypeTencentQQ);

			snsTypeList.add(Yodo1SNSType.Yodo1SNSTypeSinaWeibo);

			snsTypeList.add(Yodo1SNSType.Yodo1SNSTypeFacebook);
			snsTypeList.add(Yodo1SNSType.Yodo1SNSTypeInstagram);
			snsTypeList.add(Yodo1SNSType.Yodo1SNSTypeTwitter);
			snsTypeList.add(Yodo1SNSType.Yodo1SNSTypeMessager);
			snsTypeList.add(Yodo1SNSType.Yodo1SNSTypeDouyin);
		}

		return snsTypeList;
	}

	/**
	 * 将图片和二维码\文字 合成到一张图片上
	 */
	private String createPosterImage(Activity activity, String bgImgPath, String qrImgPath, String text, String qrText,
									 String subText, Yodo1SNSType snsType) {
		YLog.i("ShareAdapterYodo1", "getYodo1Poster call ...path:" + bgImgPath + " logoAssetName:" + qrImgPath);
		Bitmap bitmap = PosterUtils.createPoster(activity, bgImgPath, qrImgPath, text, qrText, subText, snsType);
		Bitmap outBitmap;
		if (snsType == Yodo1SNSType.Yodo1SNSTypeWeixinContacts || snsType == Yodo1SNSType.Yodo1SNSTypeWeixinMoments) {
			// Both WeChat types get a thumbnail made with argument 32; every other type is
			// processed for sharing instead.
			outBitmap = PosterUtils.createThumbnail(bitmap, 32);
		} else {
			outBitmap = PosterUtils.processForShare(bitmap);
		}
		String filePath;
		File picDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (!picDir.exists()) {
			picDir.mkdirs();
		} else {
			// Every file already in the pictures directory is deleted first, so only the newest
			// poster remains and paths from earlier shares stop working.
			File[] files = picDir.listFiles();
			for (File file : files) {
				file.delete();
			}
		}
		// SystemClock.currentThreadTimeMillis counts this thread's running time, not wall-clock
		// time.
		File bitmapFile = new File(picDir, "drateno_poster" + SystemClock.currentThreadTimeMillis() + ".jpg");
		activity.getExternalCacheDir();
		try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(bitmapFile))) {
			// Written as JPEG at the highest quality setting, 100.
			outBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			filePath = bitmapFile.getAbsolutePath();
		} catch (Exception e) {
			// A write failure is thrown on, so the caller reports the image as failed and does not
			// share.
			YLog.e("ShareAdapterYodo1", e);
			// Logs the size of whatever part of the file was written before the failure.
			YLog.i("ShareAdapterYodo1", "getYodo1Poster call ...bitmapSize:" + Formatter.formatFileSize(activity, bitmapFile.length()));
			throw new RuntimeException(e);
		}

		return filePath;
	}
}
