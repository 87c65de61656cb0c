/*
 * Builds the shopping-cart screen: it loads the cart from the server, splits rows into an active
 * list and a list of rows whose status is "THIRD_PLATFORM", and keeps a running price total.
 * getData runs two requests to the same getshopList endpoint. getShopList turns goodsCartList into
 * ShopBean rows for cartAdapter and ShopLoseBean rows for shopLoseAdapter. getAcvit reads
 * promotionDetailList and couponList into the fields that statistics() later uses. The adapter
 * callbacks (checkGroup, doIncrease, doDecrease, childDelete) and the click handlers change
 * shopBeans, push changes to the server where needed, and then call statistics() to recompute the
 * price label and the button label. A six-tab ViewPager of fragments sits beside the lists.
 */
package com.lorlelin.publishing.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.CartAdapter;
import com.lorlelin.publishing.adapter.ShopLoseAdapter;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.GoodsCartBean;
import com.lorlelin.publishing.bean.PromotionDetailListBean;
import com.lorlelin.publishing.bean.ShopBean;
import com.lorlelin.publishing.bean.ShopCouponBean;
import com.lorlelin.publishing.bean.ShopLoseBean;
import com.lorlelin.publishing.fragment.ShopCartBookFragment;
import com.lorlelin.publishing.fragment.ShopCartCourseFragment;
import com.lorlelin.publishing.fragment.ShopCartEbookFragment;
import com.lorlelin.publishing.fragment.ShopCartListenFragment;
import com.lorlelin.publishing.fragment.ShopCartLiveFragment;
import com.lorlelin.publishing.fragment.ShopCartZhouFragment;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.utils.CustomLinearLayoutManager;
import com.lorlelin.publishing.view.tablayout.CommonTabLayout;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity is its own click listener and also the check and count callback target for
 * CartAdapter. All server replies arrive on the main thread, so the shared lists and totals are
 * only changed on that thread.
 */
public class ShoppingListActivity extends BaseActivity implements View.OnClickListener, CartAdapter.CheckInterface, CartAdapter.ModifyCountInterface{

	@BindView(R.id.tv_show_price)
	TextView tvShowPrice;
	@BindView(R.id.ll_message)
	LinearLayout llMessage;
	@BindView(R.id.bt_jie)
	Button btJie;
	@BindView(R.id.check_all)
	CheckBox checkAll;
	@BindView(R.id.tv_delete)
	TextView tvDelete;
	@BindView(R.id.rllData)
	RelativeLayout rllData;
	@BindView(R.id.rlvCoupon)
	RecyclerView rlvCoupon;
	@BindView(R.id.lls)
	LinearLayout lls;
	@BindView(R.id.llBian)
	RelativeLayout llBian;
	@BindView(R.id.rlv_lose)
	RecyclerView rlvLose;
	@BindView(R.id.customTabView)
	CommonTabLayout customTabView;
	@BindView(R.id.viewPager)
	ViewPager viewPager;
	@BindView(R.id.tv_guan)
	TextView tvGuan;
	@BindView(R.id.tv_shi)
	TextView tvShi;
	@BindView(R.id.ll_shi)
	LinearLayout llShi;
	@BindView(R.id.tv_get_coupon)
	TextView tvGetCoupon;
	@BindView(R.id.ll_empty)
	LinearLayout llEmpty;
	@BindView(R.id.ll)
	LinearLayout ll;
	@BindView(R.id.iv_jian)
	ImageView ivJian;
	/**
	 * Supplies the Access-Token header for every request, and its token, user info and user id are
	 * blanked when the server reports an unauthenticated session.
	 */
	private PreferencesHelper helper;
	private View inflate;
	/**
	 * Active cart rows, handed to cartAdapter by setData, so positions reported by the adapter
	 * index straight into this list.
	 */
	private ArrayList<ShopBean> shopBeans = new ArrayList<>();
	/**
	 * Promotion rules from the latest getAcvit reply, matched against cart rows by goodsId and
	 * goodsSizeId in statistics().
	 */
	private ArrayList<PromotionDetailListBean> promotionDetailListBeans = new ArrayList<>();
	/**
	 * Holds at most one coupon per getAcvit reply, because only the first couponList entry is
	 * read.
	 */
	private ArrayList<ShopCouponBean> shopCouponBeans = new ArrayList<>();
	private CartAdapter cartAdapter;
	private ShopLoseAdapter shopLoseAdapter;
	/**
	 * totalPrice, totalCount and discountPrice are rebuilt from scratch on every statistics() pass
	 * and read by the price label, the button label and the price popup.
	 */
	private double totalPrice = 0.00;
	private int totalCount = 0;
	private double discountPrice =0.00;
	/**
	 * Per-row working values inside statistics(): shopAllMoney is the row subtotal after any
	 * promotion, and shopMoney is the promoted unit price.
	 */
	private double shopAllMoney;
	private double shopMoney;
	/**
	 * Rows with status "THIRD_PLATFORM", given a new list at the start of each getShopList call.
	 */
	private ArrayList<ShopLoseBean> shopLoseBeans;
	private String type;
	/**
	 * Ids and adapter positions of the checked rows, filled in parallel by the delete button so
	 * that index k of each list describes the same row.
	 */
	private ArrayList<String> deleteIds;
	private ArrayList<Integer> posi;
	/**
	 * URL-encoded JSON body of the last delete request.
	 */
	String encode;
	private Dialog dialog;
	int page = 1;
	private ShopCouponBean shopCouponBean;
	private HashMap<Integer, PromotionDetailListBean> promotionMap;

	/**
	 * fragmentList and strList are filled in parallel in initView, so the title at index i labels
	 * the fragment at index i.
	 */
	private List<Fragment> fragmentList = new ArrayList<>();

	private List<String> strList = new ArrayList<>();

	@Override
	public int getContentView()
	{
		return R.layout.activity_shopping_list;
	}

	@Override
	public void initView()
	{
		loadingLayout.setStatus(0);
		// Must run before any @BindView field is touched, since every view reference below comes
		// from this binding.
		ButterKnife.bind(this);

		titleBar.setTitleText("购物车");
		titleBar.setLeftImageClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		helper = new PreferencesHelper(this);
		tvGetCoupon.setOnClickListener(this);
		tvGuan.setOnClickListener(this);
		llMessage.setOnClickListener(this);
		checkAll.setOnClickListener(this);
		btJie.setOnClickListener(this);
		tvDelete.setOnClickListener(this);
		// Both RecyclerViews use CustomLinearLayoutManager with scrolling turned on explicitly.
		cartAdapter = new CartAdapter(rlvCoupon);
		CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this);
		linearLayoutManager.setScrollEnabled(true);
		rlvCoupon.setLayoutManager(linearLayoutManager);
		rlvCoupon.setAdapter(cartAdapter);

		// Registering this activity routes row check changes, count changes and deletes back into
		// checkGroup, doIncrease, doDecrease and childDelete.
		cartAdapter.setCheckInterface(this);
		cartAdapter.setModifyCountInterface(this);

		shopLoseAdapter = new ShopLoseAdapter(rlvLose);
		CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(this);
		customLinearLayoutManager.setScrollEnabled(true);
		rlvLose.setLayoutManager(customLinearLayoutManager);
		rlvLose.setAdapter(shopLoseAdapter);
		// Each tab title is also passed to its fragment's newInstance, so the tab label and the
		// fragment argument stay the same string.
		strList.add("图书");
		fragmentList.add(ShopCartBookFragment.newInstance("图书"));
		strList.add("电子书");
		fragmentList.add(ShopCartEbookFragment.newInstance("电子书"));
		strList.add("听书");
		fragmentList.add(ShopCartListenFragment.newInstance("听书"));
		strList.add("讲座");
		fragmentList.add(ShopCartLiveFragment.newInstance("讲座"));
		strList.add("课程");
		fragmentList.add(ShopCartCourseFragment.newInstance("课程"));
		strList.add("周边");
		fragmentList.add(ShopCartZhouFragment.newInstance("周边"));
		// The pager adapter takes its page count from strList and its pages from fragmentList;
		// setupWithViewPager then builds one tab per page.
		CustomTabPagerAdapter customTabPagerAdapter = new CustomTabPagerAdapter(getSupportFragmentManager(), strList, fragmentList);
		viewPager.setAdapter(customTabPagerAdapter);
		customTabView.setupWithViewPager(viewPager);

	}



	@Override
	public void getData()
	{
		// Both calls hit getshopList. The first builds the cart rows and the second reads
		// promotions and the coupon from the same kind of reply.
		getShopList();
		getAcvit();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back to this screen refreshes only the promotions and the coupon, while the cart
		// rows keep their local state.
		getAcvit();
	}

	/**
	 * Sends the ids as {"ids":[...]} JSON, URL-encoded in UTF-8, under the "data" field. On
	 * success it trims local rows at the given positions. The type value "shop" trims the active
	 * cart through childDelete, and "loseShop" trims the lose list.
	 */
	private void deleteShopList(ArrayList<String> ids,final ArrayList<Integer> posit, final String type) {
		HashMap<String, Object> headerMap = new HashMap<>();
		headerMap.put("Access-Ajax", "1");
		headerMap.put("Access-Token", helper.getToken());
		HashMap<String, Object> hashMap1 = new HashMap<>();
		hashMap1.put("ids", ids);
		String s = new Gson().toJson(hashMap1);
		HashMap<String, Object> shopMap = new HashMap<>();
		// UTF-8 is a charset every Java platform must support, so the catch branch is not reached
		// for this encoding.
		try {
			encode = URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		shopMap.put("data",encode);
		HttpHelp.getInstance().create(RemoApi.class).deleteShop(headerMap,shopMap).
				observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new BaseSubscriber<ResponseBody>(context, null)
				{
					// Only an HttpException is inspected. Its error body is parsed as ErrorsBean,
					// and when the message equals the unauthenticated-session text the user is
					// sent to LogingActivity and the stored token, user info and id are blanked.
					// Every other failure leaves the screen as it was. The other requests in this
					// class use the same handler.
					@Override
					public void onError(Throwable throwable) {
						if (throwable instanceof HttpException) {
							HttpException exception = (HttpException) throwable;
							try {
								String string = exception.response().errorBody().string();
								LogUtil.d("onError  errorBody  " + string);
								ErrorsBean errors_bean = new Gson().fromJson(string, ErrorsBean.class);
								if (errors_bean!= null) {
									if (errors_bean.getMeta().getMessage().equals("当前用户会话未认证")){
										ToastUtil.showToast(context,"账号已过期,请重新登录");
										context.startActivity(new Intent(context, LogingActivity.class));
										helper.saveToken("");
										helper.saveUserInfo("");
										helper.saveUserId("");
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					// The local lists are trimmed only after meta.success is true, so a failed
					// delete keeps every row on screen and shows the server's message instead.
					@Override
					public void onNext(ResponseBody responseBody)
					{
						try {
							String string = responseBody.string();
							JSONObject jsonObject = new JSONObject(string);
							JSONObject meta = jsonObject.getJSONObject("meta");
							Boolean success = meta.getBoolean("success");
							if (success){

								if (type.equals("shop")){
									if (posit.size()!=0){
										// Positions are removed from the highest down so that
										// earlier indices stay valid. For example, with posit
										// [1,3] on five rows, index 3 goes first and then index 1;
										// in ascending order, index 3 would by then point at what
										// used to be the fifth row.
										for (int i=posit.size()-1; i>=0; i--){
											// Each childDelete call also refreshes the adapter and
											// reruns statistics(), so the totals drop with every
											// removed row.
											childDelete(posit.get(i));
										}
									}else {
										ToastUtil.showToast(context,"请选择您要删除的商品");
									}
									cartAdapter.notifyDataSetChanged();

								}else if (type.equals("loseShop")){
									if (posit.size()!=0){
										for (int i=posit.size()-1; i>=0; i--){
											shopLoseAdapter.removeItem(posit.get(i));
										}
										// The lose-list delete always sends every lose row, so the
										// section is hidden once they are removed.
										llShi.setVisibility(View.GONE);
									}
									shopLoseAdapter.notifyDataSetChanged();
								}
							}else {
								ToastUtil.showToast(context,meta.getString("message"));
							}
						} catch (IOException | JSONException e) {
							e.printStackTrace();
						}
					}


					@Override
					public void onCompleted()
					{

					}
				});
	}

	/**
	 * Double-encodes the body. goodsCartBean becomes a JSON string that is stored as the string
	 * value of "goodsCart", and that map is serialized again, giving
	 * {"goodsCart":"{\"goodsId\":...}"}. The cart row id travels as a separate argument to
	 * changeShop, and unlike deleteShopList the data is not URL-encoded.
	 */
	private void putShopList(GoodsCartBean goodsCartBean, String id) {
		HashMap<String, Object> headerMap = new HashMap<>();
		headerMap.put("Access-Ajax", "1");
		headerMap.put("Access-Token", helper.getToken());
		String s = new Gson().toJson(goodsCartBean);
		HashMap<String, Object> hashMap1 = new HashMap<>();
		hashMap1.put("goodsCart",s);
		String s1 = new Gson().toJson(hashMap1);
		HashMap<String, String> shopMap = new HashMap<>();
		shopMap.put("data",s1);
		HttpHelp.getInstance().create(RemoApi.class).changeShop(headerMap,id,shopMap).
				observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new BaseSubscriber<ResponseBody>(context, null)
				{
					@Override
					public void onError(Throwable throwable) {
						if (throwable instanceof HttpException) {
							HttpException exception = (HttpException) throwable;
							try {
								String string = exception.response().errorBody().string();
								LogUtil.d("onError  errorBody  " + string);
								ErrorsBean errors_bean = new Gson().fromJson(string, ErrorsBean.class);
								if (errors_bean!= null) {
									if (errors_bean.getMeta().getMessage().equals("当前用户会话未认证")){
										ToastUtil.showToast(context,"账号已过期,请重新登录");
										context.startActivity(new Intent(context, LogingActivity.class));
										helper.saveToken("");
										helper.saveUserInfo("");
										helper.saveUserId("");
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onNext(ResponseBody responseBody)
					{
						try {
							String string = responseBody.string();
							JSONObject jsonObject = new JSONObject(string);
							JSONObject meta = jsonObject.getJSONObject("meta");
							Boolean success = meta.getBoolean("success");
							// The caller has already changed the local count before this request,
							// so a failed update only shows the server message and the local count
							// keeps its new value.
							if (success){

							}else {
								ToastUtil.showToast(context,meta.getString("message"));
							}
						} catch (IOException | JSONException e) {
							e.printStackTrace();
						}
					}


					@Override
					public void onCompleted()
					{

					}
				});
	}

	/**
	 * Builds the same double-encoded {"goodsCart":"..."} body as putShopList, but with no row id,
	 * and posts it through addShop.
	 */
	private void addShopList(GoodsCartBean goodsCartBean) {
		HashMap<String, Object> headerMap = new HashMap<>();
		headerMap.put("Access-Ajax", "1");
		headerMap.put("Access-Token", helper.getToken());
		String s = new Gson().toJson(goodsCartBean);
		HashMap<String, Object> hashMap1 = new HashMap<>();
		hashMap1.put("goodsCart",s);
		String s1 = new Gson().toJson(hashMap1);
		HashMap<String, String> shopMap = new HashMap<>();
		Log.e("goods",s1);
		shopMap.put("data",s1);
		HttpHelp.getInstance().create(RemoApi.class).addShop(headerMap,shopMap).
				observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new BaseSubscriber<ResponseBody>(context, null)
				{
					@Override
					public void onError(Throwable throwable) {
						if (throwable instanceof HttpException) {
							HttpException exception = (HttpException) throwable;
							try {
								String string = exception.response().errorBody().string();
								LogUtil.d("onError  errorBody  " + string);
								ErrorsBean errors_bean = new Gson().fromJson(string, ErrorsBean.class);
								if (errors_bean!= null) {
									if (errors_bean.getMeta().getMessage().equals("当前用户会话未认证")){
										ToastUtil.showToast(context,"账号已过期,请重新登录");
										context.startActivity(new Intent(context, LogingActivity.class));
										helper.saveToken("");
										helper.saveUserInfo("");
										helper.saveUserId("");
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onNext(ResponseBody responseBody)
					{
						try {
							String string = responseBody.string();
							JSONObject jsonObject = new JSONObject(string);
							JSONObject meta = jsonObject.getJSONObject("meta");
							Boolean success = meta.getBoolean("success");
							if (success){

							}else {
								ToastUtil.showToast(context,meta.getString("message"));
							}
						} catch (IOException | JSONException e) {
							e.printStackTrace();
						}
					}


					@Override
					public void onCompleted()
					{

					}
				});
	}
	/**
	 * Each reply rebuilds shopLoseBeans but appends its active rows to shopBeans.
	 */
	private void getShopList()
	{
		shopLoseBeans = new ArrayList<>();
		HashMap<String, Object> headMap = new HashMap<>();
		headMap.put("Access-Ajax", "1");
		headMap.put("Access-Token", helper.getToken());

		HttpHelp.getInstance().create(RemoApi.class).getshopList(headMap)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new BaseSubscriber<ResponseBody>(context, null)
				{
					@Override
					public void onError(Throwable throwable) {
						if (throwable instanceof HttpException) {
							HttpException exception = (HttpException) throwable;
							try {
								String string = exception.response().errorBody().string();
								LogUtil.d("onError  errorBody  " + string);
								ErrorsBean errors_bean = new Gson().fromJson(string, ErrorsBean.class);
								if (errors_bean!= null) {
									if (errors_bean.getMeta().getMessage().equals("当前用户会话未认证")){
										ToastUtil.showToast(context,"账号已过期,请重新登录");
										context.startActivity(new Intent(context, LogingActivity.class));
										helper.saveToken("");
										helper.saveUserInfo("");
										helper.saveUserId("");
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onNext(ResponseBody responseBody)
					{
						try {
							String string = responseBody.string();
							JSONObject jsonObject = new JSONObject(string);
							JSONObject meta = jsonObject.getJSONObject("meta");
							Boolean success = meta.getBoolean("success");
							if (success){
								JSONObject data = jsonObject.getJSONObject("data");
								JSONArray goodsCartList = data.getJSONArray("goodsCartList");
								// An empty goodsCartList swaps the cart area for the empty layout,
								// and no rows are built.
								if (goodsCartList.length()==0){
									rllData.setVisibility(View.GONE);
									llEmpty.setVisibility(View.VISIBLE);
								}else {
									rllData.setVisibility(View.VISIBLE);
									llEmpty.setVisibility(View.GONE);
									for (int i=0; i<goodsCartList.length(); i++){
										ShopBean shopBean = new ShopBean();
										JSONObject jsonObject1 = goodsCartList.getJSONObject(i);
										String id = jsonObject1.getString("id");
										int availableNum = jsonObject1.getInt("availableNum");
										String goodId = jsonObject1.getString("goodsId");
										int goodsNum = jsonObject1.getInt("goodsNum");
										JSONObject goods = jsonObject1.getJSONObject("goods");
										String name = goods.getString("name");
										JSONArray image1 = goods.getJSONArray("image");
										String type = goods.getString("type");
										// setClick is true only for "rim" and "book". The other
										// listed types get false, and a type not listed leaves the
										// ShopBean default untouched.
										switch (type) {
											case "vip":
												shopBean.setClick(false);
												break;
											case "rim":
												shopBean.setClick(true);
												break;
											case "activity":
												shopBean.setClick(false);
												break;
											case "recharge":
												shopBean.setClick(false);
												break;
											case "book":
												shopBean.setClick(true);
												break;
											case "e_book":
												shopBean.setClick(false);
												break;
											case "course":
												shopBean.setClick(false);
												break;
											case "bookResources":
												shopBean.setClick(false);
												break;
										}
										// Only the first image is kept. With an empty image array,
										// getString(0) throws JSONException, which ends the whole
										// parse at the catch below.
										String image = image1.getString(0);
										String status = jsonObject1.getString("status");
										String goodsSizeId = jsonObject1.getString("goodsSizeId");

										JSONObject goodsSize = jsonObject1.getJSONObject("goodsSize");
										String size = goodsSize.getString("name");
										double price = goodsSize.getDouble("price");
										double originalPrice = goodsSize.getDouble("originalPrice");

										// Rows with this status go only to the lose list, so they
										// never reach shopBeans and never count in statistics().
										if (status.equals("THIRD_PLATFORM")){

											ShopLoseBean shopLoseBean = new ShopLoseBean();
											shopLoseBean.setGoodsId(goodId);
											shopLoseBean.setId(id);
											shopLoseBean.setGoodsSizeId(goodsSizeId);
											shopLoseBean.setGoodsSizename(size);
											shopLoseBean.setMoney(price);
											shopLoseBean.setName(name);
											shopLoseBean.setImage(image);
											// For "bookResources" goods the row also carries
											// goods.resourceType; all other types store only the
											// goods type.
											if (type.equals("bookResources")){
												shopLoseBean.setGoodsType(type);
												String resourceType = goods.getString("resourceType");
												shopLoseBean.setResourcesType(resourceType);
											}else {
												shopLoseBean.setGoodsType(type);
											}
											shopLoseBeans.add(shopLoseBean);
										}else {
											// Each size option is kept so the cart row can offer
											// its sizes. Each option gets its own id through
											// setId, but setGoodsSizeId copies the row's currently
											// chosen size id onto every option.
											JSONArray goodsSizeList = jsonObject1.getJSONArray("goodsSizeList");
											ArrayList<ShopBean.GoodsSize> goodsSizes = new ArrayList<>();
											if (goodsSizeList.length()!=0){
												for (int j=0; j<goodsSizeList.length(); j++){
													ShopBean.GoodsSize viewholer = new ShopBean.GoodsSize();
													JSONObject jsonObject2 = goodsSizeList.getJSONObject(j);
													String id1 = jsonObject2.getString("id");
													String name1 = jsonObject2.getString("name");
													String price1 = jsonObject2.getString("price");
													String originalPrice1 = jsonObject2.getString("originalPrice");
													String image2 = jsonObject2.getString("image");
													int availableNum1 = jsonObject2.getInt("availableNum");
													viewholer.setId(id1);
													viewholer.setOriginalPrice(originalPrice1);
													viewholer.setName(name1);
													viewholer.setPrice(price1);
													viewholer.setAvailableNum1(availableNum1);
													viewholer.setImage(image2);
													viewholer.setGoodsSizeId(goodsSizeId);
													goodsSizes.add(viewholer);
												}
											}

											shopBean.setName(name);
											shopBean.setId(id);
											shopBean.setImage(image);
											shopBean.setStatus(status);
											shopBean.setGoodsNum(goodsNum);
											shopBean.setAvailableNum(availableNum);
											shopBean.setGoodsId(goodId);
											shopBean.setGoodsSizeId(goodsSizeId);
											// Every row starts unchecked, so statistics() totals
											// nothing until the user checks rows or uses
											// check-all.
											shopBean.setCheck(false);
											shopBean.setGoodsSizename(size);
											shopBean.setMoney(price);
											shopBean.setGoodsSizes(goodsSizes);
											shopBean.setOriginalPrice(originalPrice);
											if (type.equals("bookResources")){
												shopBean.setGoodsType(type);
												String resourceType = goods.getString("resourceType");
												shopBean.setResourcesType(resourceType);
											}else {
												shopBean.setGoodsType(type);
											}
											shopBeans.add(shopBean);
										}

										Log.e("IDS",""+shopLoseBeans.size());
										// This runs inside the row loop, so after the last row the
										// label shows the full count, for example "失效商品(2)" for
										// two lose rows.
										if (shopLoseBeans.size()==0){
											llShi.setVisibility(View.GONE);
										}else {
											llShi.setVisibility(View.VISIBLE);
											tvShi.setText("失效商品("+shopLoseBeans.size()+")");
											shopLoseAdapter.setData(shopLoseBeans);

										}
										// The same shopBeans list is handed to the adapter on
										// every pass of the loop, so the adapter always holds the
										// full list built so far.
										cartAdapter.setData(shopBeans);
										// 清空全部失效商品
										tvDelete.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												ArrayList<String> loseIds = new ArrayList<>();
												ArrayList<Integer> losePositions = new ArrayList<>();
												if (shopLoseBeans.size()!=0){
													for (int k=0; k<shopLoseBeans.size(); k++){
														loseIds.add(shopLoseBeans.get(k).getId());
														losePositions.add(k);
													}
													deleteShopList(loseIds, losePositions, "loseShop");
												}else {
													ToastUtil.showToast(context,"请选择商品");
												}
											}
										});
									}
								}
							}else {
								ToastUtil.showToast(context,meta.getString("message"));
							}
						} catch (IOException | JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onCompleted()
					{

					}
				});

	}

	/**
	 * Reads the same getshopList reply for its promotion and coupon parts. Both lists are cleared
	 * first, so repeated calls from onRestart replace the rules rather than appending duplicates.
	 */
	private void getAcvit(){
		HashMap<String, Object> headMap = new HashMap<>();
		headMap.put("Access-Ajax", "1");
		headMap.put("Access-Token", helper.getToken());

		HttpHelp.getInstance().create(RemoApi.class).getshopList(headMap)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new BaseSubscriber<ResponseBody>(context, null)
				{
					@Override
					public void onError(Throwable throwable) {
						if (throwable instanceof HttpException) {
							HttpException exception = (HttpException) throwable;
							try {
								String string = exception.response().errorBody().string();
								LogUtil.d("onError  errorBody  " + string);
								ErrorsBean errors_bean = new Gson().fromJson(string, ErrorsBean.class);
								if (errors_bean!= null) {
									if (errors_bean.getMeta().getMessage().equals("当前用户会话未认证")){
										ToastUtil.showToast(context,"账号已过期,请重新登录");
										context.startActivity(new Intent(context, LogingActivity.class));
										helper.saveToken("");
										helper.saveUserInfo("");
										helper.saveUserId("");
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onNext(ResponseBody responseBody)
					{
						try {
							String string = responseBody.string();
							JSONObject jsonObject = new JSONObject(string);
							JSONObject meta = jsonObject.getJSONObject("meta");
							boolean success = meta.getBoolean("success");
							if (success){
								JSONObject data = jsonObject.getJSONObject("data");
								promotionDetailListBeans.clear();
								shopCouponBeans.clear();
								JSONArray promotionDetailList = data.getJSONArray("promotionDetailList");
								if (promotionDetailList.length()!=0){
									promotionMap = new HashMap<>();
									for (int i=0; i<promotionDetailList.length(); i++){
										PromotionDetailListBean promotionDetailListBean = new PromotionDetailListBean();
										JSONObject promotionDetailListBean1 = promotionDetailList.getJSONObject(i);
										String goodsId = promotionDetailListBean1.getString("goodsId");
										String promotionWay = promotionDetailListBean1.getString("promotionWay");
										String goodsSizeId = promotionDetailListBean1.getString("goodsSizeId");
										double fullAmount = promotionDetailListBean1.getDouble("fullAmount");
										double reducedAmount = promotionDetailListBean1.getDouble("reducedAmount");
										// The discount is read as an integer percentage and
										// widened to double. statistics() divides it by 100, so 80
										// becomes 0.8.
										double discount = promotionDetailListBean1.getInt("discount");
										double promptionPrice = promotionDetailListBean1.getDouble("promptionPrice");
										int promotionId = promotionDetailListBean1.getInt("promotionId");

										promotionDetailListBean.setGoodsId(goodsId);
										promotionDetailListBean.setPromotionId(promotionId);
										promotionDetailListBean.setPromotionWay(promotionWay);
										promotionDetailListBean.setGoodsSizeId(goodsSizeId);
										promotionDetailListBean.setFullAmount(fullAmount);
										promotionDetailListBean.setPromptionPrice(promptionPrice);
										promotionDetailListBean.setReducedAmount(reducedAmount);
										promotionDetailListBean.setDiscount(discount);
										promotionDetailListBean.setPromotionId(promotionId);
										promotionDetailListBeans.add(promotionDetailListBean);
									}
								}

								JSONArray couponList = data.getJSONArray("couponList");
								if (couponList.length()!=0){
									// Only the first coupon of couponList is parsed and kept.
									shopCouponBean = new ShopCouponBean();
									JSONObject jsonObject1 = couponList.getJSONObject(0);
									String name = jsonObject1.getString("name");
									String type = jsonObject1.getString("type");
									boolean isCommon = jsonObject1.getBoolean("isCommon");
									String useScope = jsonObject1.getString("useScope");
									double fullPrice = jsonObject1.getDouble("fullPrice");
									double reducePrice = jsonObject1.getDouble("reducePrice");
									double discount = jsonObject1.getDouble("discount");
									JSONArray goodsSizeIds = jsonObject1.getJSONArray("goodsSizeIds");

									if (goodsSizeIds.length()!=0){
										List<String> goodsSizeId = new ArrayList<>();
										for (int j=0; j<goodsSizeIds.length(); j++){
											// Each numeric size id is turned into its decimal
											// string, for example 12 becomes "12", to match the
											// string goodsSizeId values used elsewhere.
											goodsSizeId.add(((Integer) goodsSizeIds.get(j)).intValue()+"");
										}
										String[] ids = goodsSizeId.toArray(new String[0]);
										shopCouponBean.setGoodsSizeIds(ids);
									}
									shopCouponBean.setName(name);
									shopCouponBean.setType(type);
									shopCouponBean.setCommon(isCommon);
									shopCouponBean.setUseScope(useScope);
									shopCouponBean.setFullPrice(fullPrice);
									shopCouponBean.setReducePrice(reducePrice);
									shopCouponBean.setDiscount(discount);
									shopCouponBeans.add(shopCouponBean);
								}
							}else {
								ToastUtil.showToast(context,meta.getString("message"));
							}
						} catch (IOException | JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onCompleted()
					{

					}
				});
	}
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.tv_guan:
				// The mode is read back from tvGuan's own text. The "管理" label switches to delete
				// mode, where the price area and coupon link are hidden and btJie reads "删除"; any
				// other label switches back to checkout mode.
				if (tvGuan.getText().equals("管理")){
					llMessage.setVisibility(View.GONE);
					tvGetCoupon.setVisibility(View.GONE);
					btJie.setText("删除");
					tvGuan.setText("完成");
					tvGuan.setTextColor(getResources().getColor(R.color.green_tv));
					tvGuan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.wan), null,null,null);
				}else {
					tvGuan.setText("管理");
					tvGuan.setTextColor(getResources().getColor(R.color.blact_tv));
					llMessage.setVisibility(View.VISIBLE);
					tvGetCoupon.setVisibility(View.VISIBLE);
					btJie.setText("结算");
					tvGuan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_guanli), null,null,null);
				}
				break;
			case R.id.tv_get_coupon:
				startActivity(context, DiscountCouponActivity.class);
				break;
			// Every row takes the new checkAll state, and statistics() then recomputes the totals
			// and the button count.
			case R.id.check_all:
				if (checkAll.isChecked()) {
					for (int i = 0; i < shopBeans.size(); i++) {
						shopBeans.get(i).setCheck(true);
					}
					cartAdapter.notifyDataSetChanged();
				} else {
					for (int i = 0; i < shopBeans.size(); i++) {
						shopBeans.get(i).setCheck(false);
					}
					cartAdapter.notifyDataSetChanged();
				}
				statistics();

				break;
			case R.id.ll_message:
				// The popup shows the last computed totalPrice in its raw double form and
				// discountPrice from the same statistics() pass.
				showMessage(totalPrice + "","","");
				break;
			case R.id.bt_jie:
				// btJie reads "结算(n)" in checkout mode and "删除" in delete mode, so its first two
				// characters are enough to tell the modes apart.
				if (btJie.getText().toString().substring(0,2).equals("结算")){

				}else {
					posi = new ArrayList<>();
					deleteIds = new ArrayList<>();
					if (shopBeans.size()!=0){
						// Rows are scanned in ascending order, so posi is ascending, which the
						// reverse-order removal in deleteShopList relies on.
						for (int i=0; i<shopBeans.size(); i++){
							if (cartAdapter.getItem(i).isCheck()){
								String id = cartAdapter.getItem(i).getId();
								deleteIds.add(id);
								posi.add(i);
							}
						}
						// When rows exist but none are checked, no request is sent and a toast
						// asks the user to choose rows.
						if (deleteIds.size()==0){
							ToastUtil.showToast(context,"请选择你要删除的商品");
						}else {
							deleteShopList(deleteIds,posi, "shop");
						}
					}
				}

				break;
			default:
		}
	}

	/**
	 * 弹窗显示价钱
	 */
	private void showMessage(String s, String s1, String s2)
	{
		LayoutInflater  inflater = LayoutInflater.from(this);
		View convertView = inflater.inflate(R.layout.dialog_shop, null);
		TextView mmMoneyAll = convertView.findViewById(R.id.tv_money_all);
		TextView mmMoneyDiscounts = convertView.findViewById(R.id.tv_money_discounts);
		mmMoneyAll.setText(s);
		mmMoneyDiscounts.setText("-¥"+discountPrice);

		PopupWindow   statusPopupWindow = new PopupWindow(convertView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		// The view is measured with no limits before it is shown, so its size is known for
		// positioning. For example, with llMessage at x=100 and 200 wide and a popup 300 wide, x =
		// 100 + 100 - 150 = 50, and y is llMessage's top minus the popup height.
		convertView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int popupHeight = convertView.getMeasuredHeight();
		int popupWidth = convertView.getMeasuredWidth();
		int[] location = new int[2];
		llMessage.getLocationOnScreen(location);
		statusPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// A non-null background together with focusable and outside-touchable lets a touch outside
		// the popup dismiss it.
		statusPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		statusPopupWindow.setFocusable(true);
		statusPopupWindow.setOutsideTouchable(true);
		statusPopupWindow.setTouchable(true);
		statusPopupWindow.showAtLocation(llMessage, Gravity.NO_GRAVITY, location[0] + llMessage.getWidth() / 2
				- popupWidth / 2, location[1] - popupHeight);
		// While the popup is up the cart list is dimmed to half alpha and the arrow icon flips;
		// the window attributes are written back unchanged.
		if (statusPopupWindow.isShowing()){
			WindowManager.LayoutParams attributes = getWindow().getAttributes();
			rlvCoupon.setAlpha((float) 0.5);
			ivJian.setBackground(getResources().getDrawable(R.mipmap.down));
			getWindow().setAttributes(attributes);
		}
		// Dismissal undoes the dimming, restores the arrow, and sets the window alpha back to
		// fully opaque.
		statusPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();

				rlvCoupon.setAlpha(1);
				lp.alpha = 1f;
				ivJian.setBackground(getResources().getDrawable(R.mipmap.up));
				getWindow().setAttributes(lp);
			}
		});
	}

	/**
	 * 统计操作
	 * 1.先清空全局计数器<br>
	 * 2.遍历所有子元素，只要是被选中状态的，就进行相关的计算操作<br>
	 * 3.给tvShowPrice和btJie重新赋值
	 */
	public void statistics() {
		// All running totals are reset before every pass, so statistics() can be called after
		// any check, count or delete change.
		totalCount = 0;
		totalPrice = 0.00;
		shopMoney = 0.00;
		shopAllMoney = 0.00;
		discountPrice = 0.00;
		// Only checked rows count. Each one adds 1 to totalCount and starts from its base
		// subtotal, money × goodsNum, for example 25.0 × 2 = 50.0.
		for (int i = 0; i < shopBeans.size(); i++) {
			boolean isShop = false;
			ShopBean shop = shopBeans.get(i);
			if (shop.isCheck()) {
				totalCount++;
				shopAllMoney = shop.getMoney() * shop.getGoodsNum();

				if (promotionDetailListBeans.size()!=0){
					for (int j=0; j<promotionDetailListBeans.size(); j++){
						PromotionDetailListBean promotionDetailListBean = promotionDetailListBeans.get(j);

						// Rules are matched by goodsId. When several rules match the same goods,
						// each later one overwrites shopAllMoney, so the last matching rule wins.
						if (promotionDetailListBean.getGoodsId().equals(shop.getGoodsId())){
							switch ( promotionDetailListBean.getPromotionWay()){
								// Threshold reduction on the row subtotal. For example, price 30 ×
								// 2 = 60 reaches a fullAmount of 50, so 10 is subtracted and the
								// subtotal becomes 50; below the threshold the base subtotal
								// stays.
								case "MANJIAN":
									double fullAmount = promotionDetailListBean.getFullAmount();
									double reducedAmount = promotionDetailListBean.getReducedAmount();
									double money = shop.getMoney();
									int goodsNum = shop.getGoodsNum();
									if (money*goodsNum >=fullAmount){
										shopAllMoney = (shop.getMoney()*shop.getGoodsNum())-reducedAmount;
										ToastUtil.showToast(context,shopAllMoney+"满减");
									}else {
										shopAllMoney = shop.getMoney()*shop.getGoodsNum();
									}
									break;
								// Fixed promoted unit price, applied only when the size also
								// matches. For example, 19.9 × 2 gives 39.8.
								case "TEJIA":
									if (shop.getGoodsSizeId().equals(promotionDetailListBean.getGoodsSizeId())){
										double promptionPrice = promotionDetailListBean.getPromptionPrice();
										shopMoney = promptionPrice;
										shopAllMoney = shopMoney*shop.getGoodsNum();
										ToastUtil.showToast(context,shopAllMoney+"特价");
									}
									break;
								// Percentage of the original price, not of the current price, for
								// a matching size. For example, originalPrice 40 at discount 80
								// gives 32 per unit, and 3 units give 96.
								case "ZHEKOU":
									if (shop.getGoodsSizeId().equals(promotionDetailListBean.getGoodsSizeId())){
										double discount = promotionDetailListBean.getDiscount();
										shopMoney = shop.getOriginalPrice()*(discount/100);
										shopAllMoney = shopMoney*shop.getGoodsNum();
										ToastUtil.showToast(context,shopAllMoney+"折扣");
									}
									break;
								// A matching size makes the whole row subtotal zero.
								case "FREE":
									if (shop.getGoodsSizeId().equals(promotionDetailListBean.getGoodsSizeId())){
										shopMoney = 0.00;
										shopAllMoney = shopMoney;
										ToastUtil.showToast(context,shopAllMoney+"免费");
									}
									break;
							}
							// This is set on any goodsId match, even when the size check inside a
							// case failed. In that case shopAllMoney keeps the base subtotal and
							// the row adds no discount.
							isShop = true;
						}

					}
					// A promoted row adds its reduced subtotal to the total and the gap to
					// discountPrice. In the threshold example, 50 goes to totalPrice and 60 - 50 =
					// 10 goes to discountPrice.
					if (isShop){
						totalPrice += shopAllMoney;
						discountPrice += shop.getMoney() * shop.getGoodsNum() - shopAllMoney;
					}else {
						totalPrice += shop.getMoney() * shop.getGoodsNum();
					}
				}else {
					totalPrice += shop.getMoney() * shop.getGoodsNum();
				}
			}
		}
		tvShowPrice.setText("¥" + (String.format("%.2f",totalPrice)));
		// Checkout mode shows the count of checked rows, for example "结算(3)", while delete mode
		// keeps the plain delete label.
		if (btJie.getText().toString().substring(0,2).equals("结算")){
			btJie.setText("结算("+totalCount+")");
		}else {
			btJie.setText("删除");
		}

	}

	/**
	 * 选择商品子条目的接口回调的实现
	 */
	@Override
	public void checkGroup(int posi, boolean isChecked) {
		shopBeans.get(posi).setCheck(isChecked);
		if (!isChecked) {
			checkAll.setChecked(false);
		}

		cartAdapter.notifyDataSetChanged();
		statistics();
	}

	/**
	 * 判断是否全选的方法
	 */
	private boolean isAllCheck() {

		for (ShopBean group : shopBeans) {
			if (!group.isCheck())
				return false;
		}

		return true;
	}

	/**
	 * 商品子条目数量添加后接口回调的实现
	 */
	@Override
	public void doIncrease(int posi, View showCountView, boolean isChecked) {
		ShopBean good = shopBeans.get(posi);
		int count = good.getGoodsNum()+1;
		good.setGoodsNum(count);
		((TextView) showCountView).setText("" + count);
		GoodsCartBean goodsCartBean = new GoodsCartBean();
		goodsCartBean.setGoodsId(good.getGoodsId());
		goodsCartBean.setGoodsNum(""+count);
		goodsCartBean.setGoodsSizeId(good.getGoodsSizeId());
		putShopList(goodsCartBean,good.getId());

		cartAdapter.notifyDataSetChanged();
		statistics();
	}

	/**
	 * 商品子条目数量减少后接口回调的实现<br>
	 * 总数量为1时，不能再减
	 */
	@Override
	public void doDecrease(int posi, View showCountView, boolean isChecked) {
		ShopBean good = shopBeans.get(posi);
		int count = good.getGoodsNum();
		if (count == 1)
			return;
		good.setGoodsNum(--count);
		((TextView) showCountView).setText("" + count);
		GoodsCartBean goodsCartBean = new GoodsCartBean();
		goodsCartBean.setGoodsId(good.getGoodsId());
		goodsCartBean.setGoodsNum(""+count);
		goodsCartBean.setGoodsSizeId(good.getGoodsSizeId());
		putShopList(goodsCartBean,good.getId());
		cartAdapter.notifyDataSetChanged();
		statistics();
	}

	/**
	 * 删除指定位置的商品
	 */
	@Override
	public void childDelete(int posi)
	{
		shopBeans.remove(posi);
		cartAdapter.notifyDataSetChanged();
		statistics();
	}


	/**
	 * A non-static inner adapter. getItem reads the activity's fragmentList field rather than the
	 * constructor argument, and getCount uses titleList, so both lists must stay the same length.
	 */
	class CustomTabPagerAdapter extends FragmentPagerAdapter {

		private List<String> titleList;

		public CustomTabPagerAdapter(FragmentManager fm, List<String> titleList, List<Fragment> fragmentList) {
			super(fm);
			this.titleList = titleList;
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return titleList.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titleList.get(position);
		}

	}

}
