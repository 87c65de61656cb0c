/*
 * Builds a book detail screen from a collapsible description and nine RecyclerView sections, each
 * with its own adapter and layout manager. initView binds the views and sets up the title bar, the
 * description and every list. getData then fills each adapter with default-constructed beans:
 * seven video items, two music items and three for every other section. setListener and onClick
 * send a tap on the master recommendation row to MasterRecommendActivity, and both getData and
 * setListener use objects created in initView, so they depend on it running first.
 */
package com.lorlelin.publishing.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.BookdetailsEssayistAdapter;
import com.lorlelin.publishing.adapter.BookdetailsEvaluateAdapter;
import com.lorlelin.publishing.adapter.HotTopicAdapter;
import com.lorlelin.publishing.adapter.MusicCourseAdapter;
import com.lorlelin.publishing.adapter.OfflineActivitAdapter;
import com.lorlelin.publishing.adapter.RecourceAdapter;
import com.lorlelin.publishing.adapter.RepayReadAdapter;
import com.lorlelin.publishing.adapter.SurroundingAdapter;
import com.lorlelin.publishing.adapter.VideoCourseAdapter;
import com.lorlelin.publishing.bean.BookdetailsEssayistBean;
import com.lorlelin.publishing.bean.BookdetailsEvaluateBean;
import com.lorlelin.publishing.bean.HotTopicBean;
import com.lorlelin.publishing.bean.MusicCourseBean;
import com.lorlelin.publishing.bean.OfflineActivitBean;
import com.lorlelin.publishing.bean.RecourceBean;
import com.lorlelin.publishing.bean.RepayReadBean;
import com.lorlelin.publishing.bean.SurroundingBean;
import com.lorlelin.publishing.bean.VideoCourseBean;
import com.lorlelin.publishing.view.showAlltextview.ShowAllSpan;
import com.lorlelin.publishing.view.showAlltextview.ShowAllTextView;
import com.galnovel.mylibrary.base.BaseActivity;

import java.util.ArrayList;

public class BookdetailsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Package-private so ButterKnife.bind in initView can assign them; they are null before that.
	 */
	RecyclerView rlvVideoCourse;
	RecyclerView rlvMusicCourse;
	RecyclerView rlvRecource;
	RecyclerView rlvOfflineActivite;
	RelativeLayout rllMaseterRecommend;
	RecyclerView rlvSurrounding;
	RecyclerView rlvRepayRead;
	RecyclerView rlvBookdetailsEvaluate;
	RecyclerView rlvHotTopic;
	RecyclerView rlvEssayist;
	ShowAllTextView tvShowallMessage;
	private VideoCourseAdapter videoCourseAdapter;
	private MusicCourseAdapter musicCourseAdapter;
	private RecourceAdapter recourceAdapter;
	private OfflineActivitAdapter offlineActivitAdapter;
	private SurroundingAdapter surroundingAdapter;
	private RepayReadAdapter repayReadAdapter;
	private BookdetailsEvaluateAdapter bookdetailsEvaluateAdapter;
	private HotTopicAdapter hotTopicAdapter;
	private BookdetailsEssayistAdapter bookdetailsEssayistAdapter;

	@Override
	public int getContentView() {
		return R.layout.activity_bookdetails;
	}

	@Override
	public void initView() {
		loadingLayout.setStatus(0);
		// Must come before the first use of a bound field, starting with tvShowallMessage below.
		ButterKnife.bind(this);
		titleBar.setLeftImageClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.setRightImageRes(R.mipmap.icon_share);
		titleBar.setTitleText("");
		titleBar.setRightImageClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		// The description starts collapsed at three lines.
		tvShowallMessage.setMaxShowLines(3);

		tvShowallMessage.setMyText("当代中国官员，一直被多重误读包裹，尤其出现突发事件，官员更成为事件的焦点。本书作者长期跟踪在各种危急性事件中的政府官员，记录他们的作为与当代中国官员，一直被多重误读包裹，尤其出现突发事件，官员更成为事件的焦点。本书作者长期跟踪在各种危急性事件中的政府官员，记录他们的作为与");
		tvShowallMessage.setOnAllSpanClickListener(new ShowAllSpan.OnAllSpanClickListener() {
			@Override
			public void onClick(View widget) {
				// Tapping the show-all span raises the limit to ten lines rather than removing it,
				// so longer text is still cut after ten lines.
				tvShowallMessage.setMaxShowLines(10);
			}
		});


		videoCourseAdapter = new VideoCourseAdapter(rlvVideoCourse);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		// Video courses and essayists scroll sideways; the other linear lists keep the default
		// vertical orientation.
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rlvVideoCourse.setLayoutManager(linearLayoutManager);
		rlvVideoCourse.setAdapter(videoCourseAdapter);
		musicCourseAdapter = new MusicCourseAdapter(rlvMusicCourse);
		// Music courses, evaluations and hot topics turn off their own vertical scrolling, so
		// vertical drags are not handled by those RecyclerViews.
		LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this) {
			@Override
			public boolean canScrollVertically() {
				//禁止滑动
				return false;
			}
		};
		linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
		rlvMusicCourse.setLayoutManager(linearLayoutManager2);
		rlvMusicCourse.setAdapter(musicCourseAdapter);
		recourceAdapter = new RecourceAdapter(rlvRecource);
		// Resources, surroundings and repay-read items use three-column grids, so the three items
		// each gets in getData fill exactly one row.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
		rlvRecource.setLayoutManager(gridLayoutManager);
		rlvRecource.setAdapter(recourceAdapter);

		offlineActivitAdapter = new OfflineActivitAdapter(rlvOfflineActivite);
		// Offline activities use a plain vertical manager with its scrolling left on, unlike the
		// three lists that disable it.
		LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this);
		rlvOfflineActivite.setLayoutManager(linearLayoutManager3);
		rlvOfflineActivite.setAdapter(offlineActivitAdapter);

		surroundingAdapter = new SurroundingAdapter(rlvSurrounding);
		GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 3);
		rlvSurrounding.setLayoutManager(gridLayoutManager2);
		rlvSurrounding.setAdapter(surroundingAdapter);

		repayReadAdapter = new RepayReadAdapter(rlvRepayRead);
		GridLayoutManager gridLayoutManager3 = new GridLayoutManager(this, 3);
		rlvRepayRead.setLayoutManager(gridLayoutManager3);
		rlvRepayRead.setAdapter(repayReadAdapter);

		bookdetailsEvaluateAdapter = new BookdetailsEvaluateAdapter(rlvBookdetailsEvaluate);
		LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(this) {
			@Override
			public boolean canScrollVertically() {
				//禁止滑动
				return false;
			}
		};
		rlvBookdetailsEvaluate.setLayoutManager(linearLayoutManager4);
		rlvBookdetailsEvaluate.setAdapter(bookdetailsEvaluateAdapter);

		hotTopicAdapter = new HotTopicAdapter(rlvHotTopic);
		LinearLayoutManager linearLayoutManager5 = new LinearLayoutManager(this) {
			@Override
			public boolean canScrollVertically() {
				//禁止滑动
				return false;
			}
		};
		linearLayoutManager5.setOrientation(LinearLayoutManager.VERTICAL);

		rlvHotTopic.setLayoutManager(linearLayoutManager5);
		rlvHotTopic.setAdapter(hotTopicAdapter);

		bookdetailsEssayistAdapter = new BookdetailsEssayistAdapter(rlvEssayist);
		LinearLayoutManager linearLayoutManager6 = new LinearLayoutManager(this);
		linearLayoutManager6.setOrientation(LinearLayoutManager.HORIZONTAL);
		rlvEssayist.setLayoutManager(linearLayoutManager6);
		rlvEssayist.setAdapter(bookdetailsEssayistAdapter);

	}

	@Override
	public void setListener() {
		// Uses a bound view, so it relies on initView having bound the views first.
		rllMaseterRecommend.setOnClickListener(this);
	}

	@Override
	public void getData() {
		ArrayList<VideoCourseBean> videoCourseBeans = new ArrayList<>();
		ArrayList<MusicCourseBean> musicCourseBeans = new ArrayList<>();
		ArrayList<RecourceBean> recourceBeans = new ArrayList<>();
		ArrayList<OfflineActivitBean> offlineActivitBeans = new ArrayList<>();
		ArrayList<RepayReadBean> repayReadBeans = new ArrayList<>();
		ArrayList<SurroundingBean> surroundingBeans = new ArrayList<>();
		ArrayList<BookdetailsEvaluateBean> bookdetailsEvaluateBeans = new ArrayList<>();
		ArrayList<HotTopicBean> hotTopicBeans = new ArrayList<>();
		ArrayList<BookdetailsEssayistBean> bookdetailsEssayistBeans = new ArrayList<>();
		// No fields are set on any bean in this method, so every item starts from its bean's
		// default state.
		for (int i = 0; i < 7; i++) {
			videoCourseBeans.add(new VideoCourseBean());
		}
		videoCourseAdapter.setData(videoCourseBeans);
		for (int i = 0; i < 2; i++) {
			musicCourseBeans.add(new MusicCourseBean());
		}
		musicCourseAdapter.setData(musicCourseBeans);
		// One loop adds three default beans to each of the seven remaining lists before each list
		// goes to its adapter.
		for (int i = 0; i < 3; i++) {
			recourceBeans.add(new RecourceBean());
			offlineActivitBeans.add(new OfflineActivitBean());
			repayReadBeans.add(new RepayReadBean());
			surroundingBeans.add(new SurroundingBean());
			bookdetailsEvaluateBeans.add(new BookdetailsEvaluateBean());
			hotTopicBeans.add(new HotTopicBean());
			bookdetailsEssayistBeans.add(new BookdetailsEssayistBean());
		}
		recourceAdapter.setData(recourceBeans);
		offlineActivitAdapter.setData(offlineActivitBeans);
		surroundingAdapter.setData(surroundingBeans);
		repayReadAdapter.setData(repayReadBeans);
		bookdetailsEvaluateAdapter.setData(bookdetailsEvaluateBeans);
		hotTopicAdapter.setData(hotTopicBeans);
		bookdetailsEssayistAdapter.setData(bookdetailsEssayistBeans);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rll_maseter_recommend:
				// Opens MasterRecommendActivity through the BaseActivity startActivity helper,
				// passing this activity and the target class.
				startActivity(this, MasterRecommendActivity.class);
				break;
		}
	}
}
