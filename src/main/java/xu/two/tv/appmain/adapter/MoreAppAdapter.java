/*
 * Shows a list of BoxApps as focusable tiles in a RecyclerView driven by a remote's focus. Each
 * bind loads the icon with Glide, badges the tile as not installed or upgradable by comparing with
 * the package manager, sets download progress, and titles it with a download/install status string
 * or the app's name in the device language. Clicks and focus gains go to the IMoreAppAdapter
 * callback; focus also scales the tile and raises its Z. The activity is held weakly and
 * dereferenced directly in create and bind, so binding relies on that activity still being alive.
 */
package xu.two.tv.appmain.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import tvmarket.app.R;

import xu.two.tv.app.MyApplication;
import xu.two.tv.app.entity.apps2.BoxApps;
import xu.two.tv.app.utils.LanguageUtil;
import xu.two.tv.appmain.utils.BlockViewAnimationUtil;
import xu.two.tv.appmain.view.blockview.BlockViewImpl;
import xu.two.tv.appmain.view.poster.PosterManager;

public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.ViewHolder> {
    private static final String TAG = "MoreAppAdapter";
    private IMoreAppAdapter mIMoreAppAdapter;
    private WeakReference<Activity> mActivityWeakReference;
    /**
     * Replaced by the caller's list in the constructor; the adapter keeps that reference, so the
     * caller's later changes show after a notify call.
     */
    private List<BoxApps> mAppsList = new ArrayList<>();
    /**
     * Refilled on each bind of an installed app and read only within that bind.
     */
    private List<PackageInfo> mPackageInfoList = null;
    /**
     * Read once in the constructor; a later language change is not seen until a new adapter is
     * built.
     */
    String country, language;

    public MoreAppAdapter(Activity appMainActivity, IMoreAppAdapter iMoreAppAdapter, List<BoxApps> list) {
        mActivityWeakReference = new WeakReference<>(appMainActivity);
        this.mIMoreAppAdapter = iMoreAppAdapter;
        mAppsList = list;

        country = LanguageUtil.getCountry();
        language = LanguageUtil.getLanguage();
    }

    // 首次绑定第一项时是否已请求过焦点
    private boolean firstTimeFocus = false;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(MyApplication.getContext().getApplicationContext())
                .inflate(R.layout.appsitem_adapter_item, parent, false);
        BlockViewImpl mBlockView = v.findViewById(R.id.BlockViewImpl);
        mBlockView.setVisibility(View.VISIBLE);
        mBlockView.setFocusable(true);
        mBlockView.setFocusableInTouchMode(true);
        // Each new view holder gets its own PosterManager for the tile's poster layout, built from
        // the live activity and its inflater.
        PosterManager posterManager = new PosterManager(mActivityWeakReference.get(),
                mActivityWeakReference.get().getLayoutInflater());
        mBlockView.setPoster(posterManager.getAppsitemPoster());
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (position > mAppsList.size()) {
            return;
        }

        final BoxApps appitem = mAppsList.get(position);
        Glide.with(MyApplication.getContext())
                .load(appitem.getImgUrl())
                .error(R.drawable.ic_default)
                .into(holder.mBlockView.getPoster().getIconView());
        // Clears the badge left from a recycled holder before a new one is chosen below.
        holder.mBlockView.getPoster().setForegroundVisibility(false);
        holder.mBlockView.setForeground(null);
        // getLaunchIntentForPackage returns null when the package is absent or has no launch
        // entry, and both cases are treated as not installed.
        Intent intent = mActivityWeakReference.get().getPackageManager().getLaunchIntentForPackage(appitem.getPackageName());
        int versionCode = appitem.getVersionCode();
        if (intent == null) {// not install
            holder.mBlockView.setForegroundResourceId(R.drawable.fg_apps_item_edge_icon_not_installed);
        } else {// installed
            // Example: installed versionCode 85 against server versionCode 86 gives the upgrade
            // badge; 86 or higher gives none, and a server value of -1 skips the comparison.
            mPackageInfoList = mActivityWeakReference.get().getPackageManager().getInstalledPackages(0);
            if (mPackageInfoList != null && versionCode != -1) {
                for (PackageInfo info : mPackageInfoList) {
                    if (info.packageName.equals(appitem.getPackageName())) {
                        if (info.versionCode < versionCode) {// need-upgrade
                            Log.i(TAG, "initView: it's an upgrade version ");
                            holder.mBlockView.setForegroundResourceId(R.drawable.fg_apps_item_edge_icon_new);
                        }
                        break;
                    }
                }
            }
        }
        // Progress comes from the item only while it is downloading; otherwise a fixed 101 is
        // passed.
        if (appitem.isDownloading()) {
            holder.mBlockView.setProgress(appitem.getDownloadProgress());
        } else {
            holder.mBlockView.setProgress(101);
        }

        String text = null;
        // A known download or install status takes priority as the title; any other status falls
        // through to the app name.
        switch (appitem.getStatus()) {
            case StartDownload:
                text = mActivityWeakReference.get().getString(R.string.download_status_start);
                break;
            case Downloading:
                text = mActivityWeakReference.get().getString(R.string.download_status_downloading);
                break;
            case DownloadComplete:
                text = mActivityWeakReference.get().getString(R.string.download_status_complete);
                break;
            case DownloadFail:
                text = mActivityWeakReference.get().getString(R.string.download_status_fail);
                break;
            case StartInstall:
                text = mActivityWeakReference.get().getString(R.string.install_status_start);
                break;
            case InstallComplete:
                text = mActivityWeakReference.get().getString(R.string.install_status_complete);
                break;
            case InstallFail:
                text = mActivityWeakReference.get().getString(R.string.install_status_fail);
                break;
            default:
                // Only en, ko and ja map to localized names; every other language uses getName.
                switch (language) {
                    case "en": // 英语
                        text = appitem.getNameEn();
                        break;
                    case "ko": // 韩语
                        text = appitem.getNameKo();
                        break;
                    case "ja": // 日语
                        text = appitem.getNameJa();
                        break;
                    default: // 默认
                        text = appitem.getName();
                        break;
                }
                break;
        }
        holder.mBlockView.setTitle(text);
        // Both listeners capture this bind's position and appitem, and rebinding the holder
        // replaces them.
        holder.mBlockView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIMoreAppAdapter.onClick(position, appitem);
            }
        });
        holder.mBlockView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The tile updates its own focus state before the callbacks and animations run.
                holder.mBlockView.onFocusChange(hasFocus);
                if (hasFocus) {
                    mIMoreAppAdapter.onFocus(position);
                    mIMoreAppAdapter.onSelect(appitem, true);
                }
                if (hasFocus) {
                    // setZ exists only from API 21; 99 draws the focused, enlarged tile above
                    // neighbours, and 1 on blur puts it back.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.itemView.setZ(99);
                    }
                    BlockViewAnimationUtil.getInstance().getScaleUpBlockViewAnimator(true, v, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The highlight appears only after the scale-up animation ends.
                            holder.mBlockView.getPoster().showLight(true);
                        }
                    });
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.itemView.setZ(1);
                    }
                    BlockViewAnimationUtil.getInstance().getShrinkBlockViewAnimator(true, v);
                }
            }
        });
        if (position == 0 && !firstTimeFocus) {
            firstTimeFocus = true;
            holder.mBlockView.requestFocus();
        }
    }

    @Override
    public int getItemCount() {
        return mAppsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Filled by ButterKnife.bind in the constructor, so it is set before any bind.
         */
        @BindView(R.id.BlockViewImpl)
        public BlockViewImpl mBlockView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives item clicks and focus gains from tiles; onSelect is only ever called here with
     * true.
     */
    public interface IMoreAppAdapter {
        void onClick(int position, BoxApps appItem);

        void onFocus(int position);

        void onSelect(BoxApps appItem, boolean isFocus);
    }
}
