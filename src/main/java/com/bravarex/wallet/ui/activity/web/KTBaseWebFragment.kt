/*
 * Hosts a DSBridge WebView that loads a start page picked by the app's flavour code, and gives its
 * pages two bridge calls: one for a login token and one for a QR scan. When a page asks for a
 * file, the chrome client stores the WebView's callback and then either records a video or shows a
 * bottom dialog to take or pick a photo. Each of those actions first checks the camera permission;
 * when it must ask, mGotoWhere remembers which action to resume in onPermissionsGranted.
 * onActivityResult matches the request code, passes the resulting Uri to the stored callback and
 * clears it. Page hosts recorded in onPageStarted gate the token call, and scan results arrive
 * through EventBus, which is registered from onStart until onDestroy.
 */
package com.bravarex.wallet.ui.activity.web

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import com.bravarex.base.deposit.CacheManager
import com.bravarex.wallet.R
import com.bravarex.wallet.WalletDifferent
import com.bravarex.wallet.event.CaptureEvent
import com.bravarex.wallet.manager.PermissionManager
import com.bravarex.wallet.ui.activity.CaptureCustomActivity
import com.bravarex.wallet.ui.base.KtBaseFragment
import com.bravarex.wallet.utils.AppUtils
import com.bravarex.wallet.utils.common.ToastUtils
import com.bravarex.wallet.utils.permission.EasyPermissions

import java.io.File

import kotlinx.android.synthetic.main.activity_web_fragment.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

import wendu.dsbridge.CompletionHandler

class KTBaseWebFragment : KtBaseFragment(),EasyPermissions.PermissionCallbacks {

    /**
     * Request codes 101 and 102 are for picking an image, and 103 and 104 for taking a photo. The
     * second code of each pair is used from API 21 on, so onActivityResult knows to answer the
     * array callback rather than the single-Uri one.
     */
    private val REQUEST_CODE_SELECT_IMAGE = 101

    private val REQUEST_CODE_SELECT_IMAGE_FOR_ANDROID_5 = 102

    private val REQUEST_CODE_TAKE_PHOTO = 103

    private val REQUEST_CODE_TAKE_PHOTO_FOR_ANDROID_5 = 104

    /**
     * This callback takes a single Uri and is answered by the REQUEST_CODE_SELECT_IMAGE and
     * REQUEST_CODE_TAKE_PHOTO branches. mUploadMessageForAndroid5 below takes an array of Uris and
     * is filled by onShowFileChooser.
     */
    var mUploadMessage: ValueCallback<Uri>? = null
    var mUploadMessageForAndroid5: ValueCallback<Array<Uri>>? = null

    /**
     * takePhoto sets this before the permission check. onActivityResult reads it again to see
     * whether the camera wrote anything into the file.
     */
    private var outputImagePath: String? = null

    /**
     * All three actions share RC_CAMERA, so this field is the only record of which one to start
     * once the permission is granted.
     */
    private var mGotoWhere = 1// 1.camera ；2.image; 3.record

    private val RC_CAMERA = 12

    private val PERMISSION_CONTENT = "为了您的正常使用，需要获得相关权限！"

    /**
     * scanQRCode stores this handler, and onMessageEvent completes it with the scanned text.
     */
    private var mScanFunction:CompletionHandler<String>? = null

    // 首个页面与当前页面的域名：只有首个页面所在域名的页面能取得登录凭证
    @Volatile private var homeHost: String? = null
    @Volatile private var pageHost: String? = null

    companion object {
        /**
         * This value sits in the companion, so every instance shares it. initWebView and
         * onHiddenChanged read it together with WalletDifferent.getCode() to choose the start
         * page.
         */
        var LOADURL_TYPE = 0
    }

    override fun getLayout(): Int {
        return R.layout.activity_web_fragment
    }

    private var mIsFace = false
    val VIDEO_REQUEST = 222

    private fun doRecordVideo() {
        // EXTRA_VIDEO_QUALITY 1 asks the recorder for high quality, and EXTRA_DURATION_LIMIT caps
        // the clip at 10 seconds. The result comes back under VIDEO_REQUEST.
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
        /**设置录像时间*/
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10)

        startActivityForResult(intent, VIDEO_REQUEST)
    }

    private fun recordVideo() {
        // Without the CAMERA permission, recording is put off. mGotoWhere = 3 makes
        // onPermissionsGranted call doRecordVideo after the user allows it.
        if (EasyPermissions.checkPermissions(context, arrayOf(Manifest.permission.CAMERA))) {
            doRecordVideo()
        } else {
            mGotoWhere = 3
            EasyPermissions.requestPermissions(context, PERMISSION_CONTENT, RC_CAMERA, arrayOf(Manifest.permission.CAMERA))
        }
    }

    private fun selectImage() {
        // Picking from the gallery is also gated on the CAMERA permission here. mGotoWhere = 2
        // resumes doSelectImage once it is granted.
        if (EasyPermissions.checkPermissions(context, arrayOf(Manifest.permission.CAMERA))) {
            doSelectImage()
        } else {
            mGotoWhere = 2
            EasyPermissions.requestPermissions(context, PERMISSION_CONTENT, RC_CAMERA, arrayOf(Manifest.permission.CAMERA))
        }
    }

    private fun doSelectImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val i = Intent(Intent.ACTION_GET_CONTENT)
            i.addCategory(Intent.CATEGORY_OPENABLE)
            i.type = "image/*"
            val chooser = Intent(Intent.ACTION_CHOOSER)
            chooser.putExtra(Intent.EXTRA_INTENT, i)
            chooser.putExtra(Intent.EXTRA_TITLE, "Image Chooser")
            startActivityForResult(chooser, REQUEST_CODE_SELECT_IMAGE_FOR_ANDROID_5)
        } else {
            val i = Intent(Intent.ACTION_GET_CONTENT)
            i.addCategory(Intent.CATEGORY_OPENABLE)
            i.type = "image/*"
            startActivityForResult(
                Intent.createChooser(i, "File Chooser"),
                REQUEST_CODE_SELECT_IMAGE
            )
        }
    }

    private fun urlCanLoad(url: String): Boolean {
        // Only these four schemes are loaded inside this WebView, and the check runs on a
        // lowercased copy of the URL. Any other scheme falls through to the default WebViewClient
        // handling.
        return (url.startsWith("http://")
                || url.startsWith("https://")
                || url.startsWith("ftp://")
                || url.startsWith("file://"))
    }

    /**
     * Shows a full-width dialog at the bottom of the screen offering camera or gallery. Picking
     * either option dismisses the dialog and starts that path, which later answers the stored file
     * callback.
     */
    fun choosePhoto() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_takephoto, null)
        builder.setView(view)

        val alertDialog = builder.create()
        val window = alertDialog.window
        window!!.setBackgroundDrawableResource(R.color.transparent)
        alertDialog.show()
        // Padding, gravity and size are set on the window after show(), so the dialog spans the
        // full width and hugs the bottom edge.
        window.decorView.setPadding(0, 0, 0, 0)
        window.setGravity(Gravity.BOTTOM)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp

        val takePhotoView = view.findViewById<TextView>(com.lh.wallet.R.id.tv_take_photo)
        val selectPhotoView = view.findViewById<TextView>(R.id.tv_select_photo)

        takePhotoView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                alertDialog.dismiss()
                // Every photo is written to the same output_image.jpg in the external cache dir.
                // onPermissionsGranted rebuilds this same path.
                val fileDir = File(activity?.externalCacheDir!!.absolutePath, "output_image.jpg")
                takePhoto(fileDir.absolutePath)
            }
        })

        selectPhotoView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                alertDialog.dismiss()
                selectImage()
            }
        })


        // Cancelling by back or by tapping outside answers the array callback with null and drops
        // it. Otherwise the page's file input would still be waiting for a reply.
        alertDialog.setOnCancelListener(object : DialogInterface.OnCancelListener {
            override fun onCancel(di: DialogInterface) {
                if (mUploadMessageForAndroid5 != null) {
                    mUploadMessageForAndroid5!!.onReceiveValue(null)
                    mUploadMessageForAndroid5 = null
                }
                alertDialog.dismiss()
            }
        })
    }

    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
    protected fun initWebView() {
        // The bridge object is added before any page loads, so the first page can already call
        // getToken and scanQRCode.
        dweb.addJavascriptObject(AndroidApi(), null)
        var ua = dweb.settings.userAgentString
        // The contains check appends the wallet marker and app info only once. This matters
        // because onHiddenChanged can run initWebView again on the same WebView, whose current
        // user agent already carries the marker.
        if (!ua.contains(";wallet;")) ua += ";wallet;${AppUtils.getAppInfo(context)}"
        Log.v("tag", ua)
        dweb.settings.userAgentString = ua
        dweb.settings.textZoom = 100
        dweb.setScrollbarFadingEnabled(true)
        dweb.settings.allowFileAccess = true
        dweb.settings.domStorageEnabled = true
        dweb.settings.setGeolocationEnabled(true)
        dweb.settings.javaScriptEnabled = true
        dweb.settings.setBlockNetworkImage(false)
        dweb.webChromeClient = WebChromeClient()
        dweb.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                if (webViewProgressBar != null) {
                    webViewProgressBar.visibility = View.GONE
                }
            }
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // pageHost follows every page that starts, while homeHost is set only by the first
                // one. getToken compares the two. Example: the start page is on a.example and a
                // link opens b.example, so the hosts differ and getToken answers "401".
                pageHost = Uri.parse(url).host
                if (homeHost == null) homeHost = pageHost
            }
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // A navigation to this address sets mIsFace. Once it is true, every later file
                // chooser in this fragment records video instead of showing the photo dialog.
                if (url.startsWith("https://api.megvii.com/faceid/lite/do")) {
                    mIsFace = true
                }
                if (urlCanLoad(url.toLowerCase())) {
                    view.loadUrl(url)
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }
        })

        // This chrome client replaces the plain WebChromeClient set above. It drives the progress
        // bar and takes over file chooser requests.
        dweb.webChromeClient = object : WebChromeClient() {

            @SuppressLint("ObsoleteSdkInt")
            private fun openFileChooserImpl(uploadMsg: ValueCallback<Uri>) {
                mUploadMessage = uploadMsg
                if (mIsFace) {
                    recordVideo()
                } else {
                    choosePhoto()
                }
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                if (webViewProgressBar != null) {
                    // At 100 the bar is hidden; any lower value shows it with that progress.
                    // onPageFinished also hides it.
                    if (newProgress == 100) {
                        webViewProgressBar!!.visibility = View.GONE
                    } else {
                        webViewProgressBar!!.visibility = View.VISIBLE
                        webViewProgressBar!!.progress = newProgress
                    }
                }
            }

            // For Android  >= 5.0
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // Returning true tells the WebView this callback will be answered. Every path that
                // follows ends in onReceiveValue: from onActivityResult, from the dialog's cancel
                // listener, or from onPermissionsDenied.
                mUploadMessageForAndroid5 = filePathCallback
                if (mIsFace) {
                    recordVideo()
                } else {
                    choosePhoto()
                }
                return true
            }
        }
        var url = ""
        // WalletDifferent.getCode() and LOADURL_TYPE together choose the start URL. Code 60 also
        // sets the title.
        when(WalletDifferent.getCode()) {
            42 -> {
                url = "https://miner.alpha.example"
            }
            51 -> {
                when (LOADURL_TYPE) {
                    1 -> {
                        url = "https://miner.beta.example"
                    }
                    2 -> {
                        url = "https://motorcade.beta.example"
                    }
                }
            }
            49 ->
                url = "https://otc.gamma.example"
            60 -> {
                tv_title.text = "商城"
                url = "http://shop.delta.example/#/"
            }

        }
        dweb.loadUrl(url)
    }

    private fun doTakePhoto(outputImagePath: String) {
        val fileDir = File(outputImagePath)
        try {
            // The old file is deleted and an empty one created first. Its length stays 0 unless
            // the camera writes a photo, and onActivityResult uses that length to tell a taken
            // photo from a cancelled one.
            if (fileDir.exists()) {
                fileDir.delete()
            }
            fileDir.createNewFile()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        var uri: Uri? = null
        // 通过FileProvider创建一个content类型的Uri
        uri = if (Build.VERSION.SDK_INT >= 24) {
            FileProvider.getUriForFile(context!!, activity?.packageName + ".fileProvider", fileDir)
        } else {
            Uri.fromFile(fileDir)
        }
        val i = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        i.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        startActivityForResult(
            i,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                REQUEST_CODE_TAKE_PHOTO_FOR_ANDROID_5
            else
                REQUEST_CODE_TAKE_PHOTO
        )
    }

    fun takePhoto(outputImagePath: String) {
        this.outputImagePath = outputImagePath
        if (EasyPermissions.checkPermissions(context, arrayOf(Manifest.permission.CAMERA))) {
            doTakePhoto(outputImagePath)
        } else {
            mGotoWhere = 1
            EasyPermissions.requestPermissions(context, PERMISSION_CONTENT, RC_CAMERA, arrayOf(Manifest.permission.CAMERA))
        }

    }

    @SuppressLint("UseValueOf")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_SELECT_IMAGE) {
            var result: Uri? = null
            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.data
            }
            if (mUploadMessage == null) {
                return
            }
            if (mUploadMessage != null) {
                mUploadMessage!!.onReceiveValue(result)
            }
            mUploadMessage = null
        } else if (requestCode == REQUEST_CODE_SELECT_IMAGE_FOR_ANDROID_5) {
            var result: Uri? = null
            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.data
            }
            if (mUploadMessageForAndroid5 == null) {
                return
            }
            // The array callback gets a single-element array on success and an empty array on
            // cancel or when there is no data.
            if (result != null) {
                if (mUploadMessageForAndroid5 != null) {
                    mUploadMessageForAndroid5!!.onReceiveValue(arrayOf(result))
                }
            } else {
                if (mUploadMessageForAndroid5 != null) {
                    mUploadMessageForAndroid5!!.onReceiveValue(arrayOf())
                }
            }
            mUploadMessageForAndroid5 = null
        } else if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            var result: Uri? = null
            // The camera does not return a Uri here. The result depends only on whether the
            // prepared file now has content, so resultCode is not checked.
            if (File(outputImagePath).length() > 0) {
                result = Uri.fromFile(File(outputImagePath))
            }
            if (mUploadMessage == null) {
                return
            }
            if (mUploadMessage != null) {
                mUploadMessage!!.onReceiveValue(result)
            }
            mUploadMessage = null
        } else if (requestCode == REQUEST_CODE_TAKE_PHOTO_FOR_ANDROID_5) {
            var result: Uri? = null

            if (File(outputImagePath).length() > 0) {
                // From API 24 the photo is returned through the same FileProvider authority used
                // in doTakePhoto.
                if (Build.VERSION.SDK_INT >= 24) {
                    result = FileProvider.getUriForFile(
                        context!!,
                        context?.packageName + ".fileProvider",
                        File(outputImagePath)
                    )
                } else {
                    result = Uri.fromFile(File(outputImagePath))
                }
            }
            if (mUploadMessageForAndroid5 == null) {
                return
            }
            if (result != null) {
                if (mUploadMessageForAndroid5 != null) {
                    mUploadMessageForAndroid5!!.onReceiveValue(arrayOf(result))
                }
            } else {
                if (mUploadMessageForAndroid5 != null) {
                    mUploadMessageForAndroid5!!.onReceiveValue(arrayOf())
                }
            }
            mUploadMessageForAndroid5 = null
        } else if(requestCode == VIDEO_REQUEST) {
            // Returns early when the callback for the running API level is missing. After that,
            // only the array callback is answered: with the clip when the result is OK, otherwise
            // with an empty array.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
                if (mUploadMessage == null) return
            } else {
                if (mUploadMessageForAndroid5 == null) return
            }
            var result: Uri? = null
            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.data
            }
            if (mUploadMessageForAndroid5 != null) {
                if (resultCode == Activity.RESULT_OK){
                    if (mUploadMessageForAndroid5 != null){
                        mUploadMessageForAndroid5!!.onReceiveValue(if (result != null) arrayOf(result) else arrayOf())
                    }
                    mUploadMessageForAndroid5 = null
                }else{
                    if (mUploadMessageForAndroid5 != null){
                        mUploadMessageForAndroid5!!.onReceiveValue(arrayOf())
                    }
                    mUploadMessageForAndroid5 = null
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        if (dweb != null) {
            // clearCache(true) also removes the WebView's cached files on disk, not just the
            // in-memory cache.
            dweb.clearCache(true)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only for code 51 with LOADURL_TYPE 2, each time the fragment is shown again initWebView
        // runs once more. That reloads the start page and re-adds the bridge object.
        if ( WalletDifferent.getCode() == 51 && LOADURL_TYPE ==2){
            if (!hidden) {
                initWebView()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CaptureEvent) {
        var type = event.type
        var qr_str = event.content
        // Only events of SCAN_TYPE complete the handler that scanQRCode stored; any other event
        // type is ignored.
        if(type == CaptureCustomActivity.SCAN_TYPE){
            mScanFunction?.complete(qr_str)
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // A refused permission ends the pending array file request with null, so the page is not
        // left waiting. A permanent refusal also shows the settings tip.
        if (mUploadMessageForAndroid5 != null) {
            mUploadMessageForAndroid5!!.onReceiveValue(null)
            mUploadMessageForAndroid5 = null
        }
        if (EasyPermissions.isPermanentlyDenied(this, perms)) {
            PermissionManager(activity as AppCompatActivity?).showPermissionTip(PERMISSION_CONTENT)
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // EasyPermissions routes grants here through onRequestPermissionsResult. mGotoWhere
        // chooses which deferred action to run: 1 takes a photo, 2 opens the gallery, 3 records
        // video.
        if (requestCode == RC_CAMERA) {
            when(mGotoWhere) {
                1 -> {
                    val fileDir = File(context?.externalCacheDir!!.absolutePath, "output_image.jpg")
                    doTakePhoto(fileDir.absolutePath)
                }
                2 -> doSelectImage()
                3 -> doRecordVideo()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.handlePermissionResult(requestCode, permissions, grantResults, this)
    }

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWebView()
        // The refresh button reloads the current page. The back button steps back only when the
        // WebView has history, so on the first page it does nothing.
        iv_refresh.setOnClickListener {
            dweb.reload()
        }
        iv_back.setOnClickListener {
            if (dweb.canGoBack()) {
                dweb.goBack()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class AndroidApi {
        /**
         * Captured when AndroidApi is created in initWebView. It is used for the login cache and
         * the toast.
         */
        val context: Context? = this@KTBaseWebFragment.context

        @JavascriptInterface
         fun getToken(msg: Any, handler: CompletionHandler<String>) {
            Log.w("nyb",  "getToken:$msg")
            // The cached login is read only when both hosts are known and equal. In every other
            // case the page receives "401" instead of a token, and the user sees a prompt to log
            // in.
            var login = if (homeHost != null && homeHost == pageHost) CacheManager.newInstance().getLogin(context) else null
            if(login != null) {
                // 授权
                handler.complete(login.token)
            } else {
                ToastUtils.show(context, getString(R.string.login_go_login))
                // 异步调用 错误码
                handler.complete("401")
            }
        }

        @JavascriptInterface
        fun scanQRCode(msg: Any, handler: CompletionHandler<String>) {
            // 扫码
            mScanFunction = handler
            // The scan screen opens in NORMAL_TYPE. The handler stored above is completed later,
            // when the scan result arrives as a CaptureEvent.
            requireActivity().startActivity<CaptureCustomActivity>(CaptureCustomActivity.TYPE to CaptureCustomActivity.NORMAL_TYPE)
        }
    }
}
