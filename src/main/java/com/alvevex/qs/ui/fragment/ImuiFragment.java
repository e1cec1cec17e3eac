/*
 * Builds a two-tab screen in which a TabLayout is bound to a custom ViewPager whose adapter holds
 * two child fragments. It also logs into the EMClient chat server every time the fragment resumes.
 * The inflated view is cached in the inherited view field, so later onCreateView calls reuse it
 * instead of building the tabs again.
 */
package com.alvevex.qs.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.alvevex.qs.R;
import com.alvevex.qs.adapter.MyAdapter;
import com.alvevex.qs.base.BaseFragment;
import com.alvevex.qs.utils.Log;
import com.alvevex.qs.utils.UserUtils;
import com.alvevex.qs.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImuiFragment extends BaseFragment implements  View.OnClickListener{
	ThirdFragmentTab2 firstFragment;
	ThirdFragmentTab4 secondFragment;
	private TabLayout tbBase;
	private MyViewPager mypage;
	private MyAdapter myAdapter;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		isPrepared = true;
		// The layout is inflated and wired only on the first call. Later calls reuse the cached
		// view and first detach it from its old parent, because a View can have only one parent
		// and adding it again would throw IllegalStateException.
		if (view == null) {
			view = View.inflate(getActivity(), R.layout.fragment_third, null);
			initView();
			setUpView();
			getData();
		} else {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				Log.e("TAG", this.getClass().getName());
				parent.removeView(view);
			}
		}
		return view;
	}
	@Override
	protected void initView() {
		mypage = $(view, R.id.vpage);
		tbBase = $(view,R.id.tbBase);
	}
	@Override
	protected void setUpView() {
		//存储标题的集合
		List<String> titles = new ArrayList<>();
		//存储fragment的集合
		List<Fragment> fragments = new ArrayList<>();
		//添加标题到集合中
		titles.add("会话");
		titles.add("通讯录");
		for (int i = 0; i < titles.size(); i++) {
			tbBase.addTab(tbBase.newTab().setText(titles.get(i)));
		}
		// Titles and fragments are handed to the adapter as two parallel lists, each with two
		// entries in the same order.
		firstFragment = new ThirdFragmentTab2();
		secondFragment = new ThirdFragmentTab4();
		fragments.add(firstFragment);
		fragments.add(secondFragment);
		myAdapter = new MyAdapter(getChildFragmentManager(),titles,fragments);
		mypage.setAdapter(myAdapter);
		//设置加载的个数
		mypage.setOffscreenPageLimit(fragments.size());
		//将viewPager和TabLayout绑定在一起
		tbBase.setupWithViewPager(mypage);
		tbBase.setTabsFromPagerAdapter(myAdapter);
	}

	@Override
	public void getData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Login runs on every resume with the name and password read through UserUtils. The error
		// and progress callbacks only log.
		EMClient.getInstance().login(UserUtils.getUserName(getActivity()), UserUtils.getPwd(getActivity()), new EMCallBack() {
			@Override
			public void onSuccess() {
				// Groups and conversations are loaded into the client only after a successful
				// login.
				EMClient.getInstance().groupManager().loadAllGroups();
				EMClient.getInstance().chatManager().loadAllConversations();
				Log.e("main", "登录聊天服务器成功！");
			}
			@Override
			public void onProgress(int progress, String status) {
				Log.e("main", "onProgress！"+status);
			}
			@Override
			public void onError(int code, String message) {
				Log.e("main", "登录聊天服务器失败！");
			}
		});
	}
}
