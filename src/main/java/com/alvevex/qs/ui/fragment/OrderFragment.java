/*
 * Order home screen with six status tabs: a SlidingTabLayout drives a ViewPager whose adapter
 * serves six tab fragments built once in initView. Each tab has a count badge, filled first by one
 * server request per status in setUpView and later by "tabnumN" EventBus messages. Selecting a
 * page or tab posts a "refull" MainMessageEvent carrying that tab's status code: 1 to 5 for the
 * first five tabs and 9 for the sixth. The fragment also subscribes to ActionEvent for result
 * dialogs and to MainMessageEvent for speech, tab switching and badge updates, using an iFlytek
 * synthesizer for speech. EventBus registration happens once when the view is first built and is
 * undone in onDestroy together with both speech engines.
 */
package com.alvevex.qs.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechSynthesizer;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.alvevex.qs.R;
import com.alvevex.qs.base.BaseFragment;
import com.alvevex.qs.entity.ActionEvent;
import com.alvevex.qs.entity.MainMessageEvent;
import com.alvevex.qs.entity.OrderListBean1;
import com.alvevex.qs.entity.OrderListBean2;
import com.alvevex.qs.entity.OrderListBean3;
import com.alvevex.qs.entity.OrderListBean4;
import com.alvevex.qs.entity.OrderListBean5;
import com.alvevex.qs.entity.OrderListBean6;
import com.alvevex.qs.listener.AllCallBackListener;
import com.alvevex.qs.model.UserModel;
import com.alvevex.qs.utils.AmapTTSController;
import com.alvevex.qs.utils.CollectionUtil;
import com.alvevex.qs.utils.Log;
import com.alvevex.qs.utils.UserUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页-订单
 */
public class OrderFragment extends BaseFragment{

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Titles are indexed by page position, so their order must match fragmentLists; both hold six
     * entries.
     */
    public static final String[] tabTitle = {"待接单", "待揽件", "待配送", "配送中", "派件中", "疑难件"};
    private ArrayList<BaseFragment> fragmentLists;

    private int index = 0;
    private AmapTTSController amapTTSController;
    // 语音合成对象
    private SpeechSynthesizer mTts;
    //默认发音人
    private String voicer = "xiaoyan";

    private TabFragment1 tabFragment1;
    private TabFragment2 tabFragment2;
    private TabFragment3 tabFragment3;
    private TabFragment4 tabFragment4;
    private TabFragment5 tabFragment5;
    private TabFragment6 tabFragment6;

    private RelativeLayout title_layout;
    private TextView title_tv;
    /**
     * These are the per-tab count badges. Badge N is written by the GetOrderN callback and by
     * "tabnumN" events.
     */
    private TextView tabtitlenum1, tabtitlenum2, tabtitlenum3, tabtitlenum4, tabtitlenum5, tabtitlenum6;
    private AskFragmentAdapter titleadapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        isPrepared = true;
        // Registering only inside the first-build branch keeps it to once per instance, since
        // EventBus throws if the same subscriber registers twice. The matching unregister is in
        // onDestroy.
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.fragment_ask_share, null);
            EventBus.getDefault().register(this);
            initView();
            setUpView();
            getData();
        } else {
            // On later calls the cached view is detached from its old parent before it is returned
            // for reattachment.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }

        return view;
    }

    @Override
    protected void initView() {
        amapTTSController = AmapTTSController.getInstance(getActivity());
        amapTTSController.init();
        // The synthesizer must be created before setParam, which writes its parameters directly on
        // mTts.
        mTts = SpeechSynthesizer.createSynthesizer(getActivity(), mTtsInitListener);
        setParam();
        // fragmentLists is filled before setUpView attaches the adapter, because getCount and
        // getItem read it.
        fragmentLists = new ArrayList<>();
        tabFragment1 = new TabFragment1();
        tabFragment2 = new TabFragment2();
        tabFragment3 = new TabFragment3();
        tabFragment4 = new TabFragment4();
        tabFragment5 = new TabFragment5();
        tabFragment6 = new TabFragment6();
        fragmentLists.add(tabFragment1);
        fragmentLists.add(tabFragment2);
        fragmentLists.add(tabFragment3);
        fragmentLists.add(tabFragment4);
        fragmentLists.add(tabFragment5);
        fragmentLists.add(tabFragment6);

        title_layout = $(view, R.id.title);
        title_tv = $(view, R.id.fragment_ask_title_tv);
        tabLayout = $(view, R.id.fragment_ask_tablayout);
        viewPager = $(view, R.id.fragment_ask_viewpage);
        tabtitlenum1 = $(view, R.id.tabtitle_num1);
        tabtitlenum2 = $(view, R.id.tabtitle_num2);
        tabtitlenum3 = $(view, R.id.tabtitle_num3);
        tabtitlenum4 = $(view, R.id.tabtitle_num4);
        tabtitlenum5 = $(view, R.id.tabtitle_num5);
        tabtitlenum6 = $(view, R.id.tabtitle_num6);
    }

    @Override
    protected void setUpView() {
        // The child fragment manager makes the six tab fragments children of this fragment.
        titleadapter = new AskFragmentAdapter(getChildFragmentManager());
        title_tv.setText("订单");
        viewPager.setAdapter(titleadapter);
        viewPager.addOnPageChangeListener(onPageChangeListener);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnTabSelectListener(onTabSelectListener);
        viewPager.setCurrentItem(0);
        // Status codes sent to the server are "1" to "5" for the first five tabs and "9" for the
        // sixth, the same mapping the selection listeners post. The six requests are independent,
        // so the badges update in whatever order the responses arrive.
        GetOrder1(UserUtils.getUserid(getActivity()), "1");
        GetOrder2(UserUtils.getUserid(getActivity()), "2");
        GetOrder3(UserUtils.getUserid(getActivity()), "3");
        GetOrder4(UserUtils.getUserid(getActivity()), "4");
        GetOrder5(UserUtils.getUserid(getActivity()), "5");
        GetOrder6(UserUtils.getUserid(getActivity()), "9");
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            }
        }
    };

    @Override
    public void getData() {
        // Runs once: it needs isPrepared and isVisible, and isData still false. That false value
        // is passed to the first tab's getFatherData before the flag is set, so only page 0 is
        // asked here.
        if (!isPrepared || !isVisible || isData) {
            return;
        }
        //获取数据
        fragmentLists.get(0).getFatherData(isData);
        isData = true;
    }

    private class AskFragmentAdapter extends FragmentPagerAdapter {

        public AskFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count follows fragmentLists, so adding a tab means adding to both this list
            // and tabTitle.
            return CollectionUtil.isEmpty(fragmentLists) ? 0 : fragmentLists.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position must stay below six, or the array lookup throws
            // ArrayIndexOutOfBoundsException.
            return tabTitle[position];
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the manager holds no fragment for that
            // position. It is given the same prebuilt instances each time.
            return fragmentLists.get(position);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // Only a NullPointerException from the superclass's commit of pending transactions is
            // caught and logged; any other exception still propagates.
            try {
                super.finishUpdate(container);
            } catch (NullPointerException nullPointerException) {
                Log.d("TAG", "Fragment nesting fragment  Catch the NullPointerException in FragmentPagerAdapter.finishUpdate 2");
            }
        }
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The 0-based position becomes a 1-based tab number, and the sixth tab is sent as "9".
            // For example, position 2 posts "3" and position 5 posts "9".
            int tabNumber = position + 1;
            if (tabNumber == 6) {
                EventBus.getDefault().post(new MainMessageEvent("9", "refull"));
            } else {
                EventBus.getDefault().post(new MainMessageEvent("" + tabNumber, "refull"));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    OnTabSelectListener onTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // Uses the same position-to-status mapping as onPageSelected.
            int tabNumber = position + 1;
            if (tabNumber == 6) {
                EventBus.getDefault().post(new MainMessageEvent("9", "refull"));
            } else {
                EventBus.getDefault().post(new MainMessageEvent("" + tabNumber, "refull"));
            }
        }

        @Override
        public void onTabReselect(int position) {
            Log.e("TAB", "tab1:" + position);
        }
    };

    /**
     * Handles result codes carried by ActionEvent. 5 only logs; 800 and the WeChat pay codes (paid,
     * failed, cancelled) each show a non-cancelable dialog that closes only through its button; any
     * other id is ignored. Events with an empty type are dropped before the id is read.
     */
    @Subscribe
    public void onEventMainThread(ActionEvent event) {
        if (event != null) {
            if (!TextUtils.isEmpty(event.getType())) {
                int id = event.getId();
                if (id == 5) {
                    Log.e("TAG", "调用成功");
                } else if (id == 800) {
                    // The subscriber declares no threadMode, so EventBus delivers it on the
                    // posting thread. These dialogs therefore rely on the ActionEvent being posted
                    // from the main thread, with the activity as their context.
                    AlertDialog dialog = new AlertDialog.Builder(getActivity()).setMessage("发生错误，请检测签名信息！").setCancelable(false).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
                    dialog.show();
                } else if (id == BaseResp.ErrCode.ERR_OK) {
                    AlertDialog dialog = new AlertDialog.Builder(getActivity()).setMessage("支付成功！").setCancelable(false).setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
                    dialog.show();
                } else if (id == BaseResp.ErrCode.ERR_COMM) {
                    AlertDialog dialog = new AlertDialog.Builder(getActivity()).setMessage("充值失败，请重试！").setCancelable(false).setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
                    dialog.show();
                } else if (id == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    AlertDialog dialog = new AlertDialog.Builder(getActivity()).setMessage("充值请求被取消！").setCancelable(false).setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
                    dialog.show();
                }
            }
        }
    }

    /**
     * Delivered on the main thread. Every check is an independent if keyed on the source, and for
     * "pay" also on the event value, so one message can match at most one branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MainMessageEvent messageEvent) {
        if ("ok".equals(messageEvent.getEvent()) && "pay".equals(messageEvent.getSource())) {
            mTts.startSpeaking("支付成功！", null);
        }
        if ("gotab".equals(messageEvent.getSource())) {
            // The event must be a parseable page index: "2" selects the third tab, while a
            // non-numeric value throws NumberFormatException.
            viewPager.setCurrentItem(Integer.parseInt(messageEvent.getEvent()));
        }
        if ("tabnum1".equals(messageEvent.getSource())) {
            // Each "tabnumN" message writes its event string into badge N exactly as received.
            tabtitlenum1.setText(messageEvent.getEvent());
        }
        if ("tabnum2".equals(messageEvent.getSource())) {
            tabtitlenum2.setText(messageEvent.getEvent());
        }
        if ("tabnum3".equals(messageEvent.getSource())) {
            tabtitlenum3.setText(messageEvent.getEvent());
        }
        if ("tabnum4".equals(messageEvent.getSource())) {
            tabtitlenum4.setText(messageEvent.getEvent());
        }
        if ("tabnum5".equals(messageEvent.getSource())) {
            tabtitlenum5.setText(messageEvent.getEvent());
        }
        if ("tabnum6".equals(messageEvent.getSource())) {
            tabtitlenum6.setText(messageEvent.getEvent());
        }
    }

    private void GetOrder1(String courierid, String state) {
        // The endpoint path, courier id and status are passed to UserModel. On success the badge
        // shows the size of the returned list, so three orders give "3". On error the badge is
        // left unchanged.
        UserModel.GetListOrder1(getActivity(), "order/getList?courierid=", courierid, state, new AllCallBackListener<OrderListBean1>() {
            @Override
            public void error() {
                super.error();
            }

            @Override
            public void callback(OrderListBean1 orderBean) {
                super.callback();
                tabtitlenum1.setText((orderBean.getList().size()) + "");
            }
        });
    }

    private void GetOrder2(String courierid, String state) {
        // Same request pattern as GetOrder1, for status "2" and badge 2.
        UserModel.GetListOrder2(getActivity(), "order/getList?courierid=", courierid, state, new AllCallBackListener<OrderListBean2>() {
            @Override
            public void error() {
                super.error();
            }

            @Override
            public void callback(OrderListBean2 orderBean) {
                super.callback();
                tabtitlenum2.setText(orderBean.getList().size() + "");
            }
        });
    }

    private void GetOrder3(String courierid, String state) {
        UserModel.GetListOrder3(getActivity(), "order/getList?courierid=", courierid, state, new AllCallBackListener<OrderListBean3>() {
            @Override
            public void error() {
                super.error();
            }

            @Override
            public void callback(OrderListBean3 orderBean) {
                super.callback();
                tabtitlenum3.setText(orderBean.getList().size() + "");
            }
        });
    }

    private void GetOrder4(String courierid, String state) {
        UserModel.GetListOrder4(getActivity(), "order/getList?courierid=", courierid, state, new AllCallBackListener<OrderListBean4>() {
            @Override
            public void error() {
                super.error();
            }

            @Override
            public void callback(OrderListBean4 orderBean) {
                super.callback();
                tabtitlenum4.setText(orderBean.getList().size() + "");
            }
        });
    }

    private void GetOrder5(String courierid, String state) {
        UserModel.GetListOrder5(getActivity(), "order/getList?courierid=", courierid, state, new AllCallBackListener<OrderListBean5>() {
            @Override
            public void error() {
                super.error();
            }

            @Override
            public void callback(OrderListBean5 orderBean) {
                super.callback();
                tabtitlenum5.setText(orderBean.getList().size() + "");

            }
        });
    }

    private void GetOrder6(String courierid, String state) {
        // Same request pattern, but the sixth tab queries status "9" and writes badge 6.
        UserModel.GetListOrder6(getActivity(), "order/getList?courierid=", courierid, state, new AllCallBackListener<OrderListBean6>() {
            @Override
            public void error() {
                super.error();
            }

            @Override
            public void callback(OrderListBean6 orderBean) {
                super.callback();
                tabtitlenum6.setText(orderBean.getList().size() + "");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering matches the single register in onCreateView. The mTts engine is stopped
        // before it is destroyed, so no synthesis is still running when it is released.
        EventBus.getDefault().unregister(this);
        amapTTSController.destroy();
        if (null != mTts) {
            mTts.stopSpeaking();
            mTts.destroy();
        }
    }

    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
        }
    };

    /**
     * Clears earlier parameters by setting "params" to null, then selects the cloud engine with
     * the speaker in voicer and requests audio focus. It also has the synthesized audio saved as a
     * wav file at msc/tts.wav under external storage. It must run after createSynthesizer has
     * assigned mTts.
     */
    private void setParam() {
        //清空参数
        mTts.setParameter("params", null);
        mTts.setParameter("engine_type", "cloud");
        mTts.setParameter("voice_name", voicer);
        mTts.setParameter("request_audio_focus", "true");
        mTts.setParameter("audio_format", "wav");
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }
}
