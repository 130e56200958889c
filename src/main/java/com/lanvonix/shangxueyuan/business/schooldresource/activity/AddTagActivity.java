/*
 * Lets the user build a list of text tags, starting from the "label" extra, and returns them to
 * the caller as the "label" result on commit. Text typed into an inline EditText becomes a tag
 * chip when Enter or the keyboard's search action fires. Before that, the input is checked against
 * the count limit, checked for emptiness, cut to the length limit and checked for duplicates.
 * Tapping a recommended tag loaded from the server adds it, or removes it if already present.
 * Three lists stay index-aligned: listAdd holds the strings, tagView the chips and tagViewState
 * whether each chip is armed for deletion, and each add or removal here changes all three before
 * updateAddList and updateHotList refresh the views.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.HeatTagBean;
import com.lanvonix.shangxueyuan.customerviews.Flowlayout;
import com.lanvonix.shangxueyuan.customerviews.LabelsView;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddTagActivity extends LanvonixBaseActivity implements View.OnClickListener {
	private Flowlayout tag_layout;
	private LinearLayout lL_back;
	private TextView tv_commit;
	private LabelsView hot_labels;
	private TextView tv_tip;
	private LinearLayout lL_hot_tag;
	private LinearLayout.LayoutParams params;
	private TextView tv_hot_name;
	/**
	 * Index-aligned with listAdd; a true entry in tagViewState means that chip shows " ×" and the
	 * next tap or Backspace removes it.
	 */
	final List<TextView> tagView = new ArrayList<>();
	final List<Boolean> tagViewState = new ArrayList<>();
	/**
	 * Tag strings in chip order; this exact list is what tv_commit returns.
	 */
	ArrayList<String> listAdd = new ArrayList<>();
	ArrayList<String> listOld;
	EditText editText;
	/**
	 * Empty until getHotTag's response replaces it, so hot-tag selection does nothing before then.
	 */
	List<String> listHot = new ArrayList<>();
	String scope = "";
	String childAssetType = "";
	String parentAssetType = "";
	int fromType = 0;
	/**
	 * Overwritten in onCreate: 16 characters when fromType is 1, otherwise 6.
	 */
	int maxLength = 6;
	int maxCount = 10;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_tag);
		// fromType 1 switches to activity tags: a longer length limit, a different tip text and a
		// different hot-tag endpoint.
		fromType = getIntent().getIntExtra("fromType", 0);//来源标识
		maxCount = getIntent().getIntExtra("maxCount", 10);
		listOld = getIntent().getStringArrayListExtra("label");
		scope = getIntent().getStringExtra("scope");// 资源标签类型
		childAssetType = getIntent().getStringExtra("childAssetType");// 资源类型
		parentAssetType = getIntent().getStringExtra("parentAssetType");// 父类型
		if (fromType == 1) {
			maxLength = 16;//每个标签最大字数
		} else {
			maxLength = 6;//每个标签最大字数
		}
		// Replaced with an empty list so initData can iterate without a null check.
		if (listOld == null) {
			listOld = new ArrayList<>();
		}
		// Order matters: initData feeds tags through editText and tag_layout, so those views must
		// exist first.
		initViewAndListenr();
		
		initData();
		getHotTag();
		// 埋点，打开添加标签页面
		AppUtils.getBrowsePage("t_app/pages/edityxrecourse_label");
	}
	
	private void initViewAndListenr() {
		tag_layout = findViewById(R.id.tag_layout);
		lL_back = findViewById(R.id.lL_back);
		tv_commit = findViewById(R.id.tv_commit);
		hot_labels = findViewById(R.id.hot_labels);
		tv_tip = findViewById(R.id.tv_tip);
		lL_hot_tag = findViewById(R.id.lL_hot_tag);
		tv_hot_name = findViewById(R.id.tv_hot_name);
		lL_back.setOnClickListener(this);
		tv_commit.setOnClickListener(this);
		if (fromType == 1) {
			tv_tip.setText("自定义标签用“回车”键分隔，每个标签最多" + maxLength + "个字，最多可添加" + maxCount + "个标签");
			tv_hot_name.setText("推荐标签");
		}
		// One params object is shared by editText and every chip, giving each a 30 px left and top
		// margin.
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(30, 30, 0, 0);
		editText = (EditText) LayoutInflater.from(this).inflate(R.layout.edittext_add_tag, null, false);
		editText.setHint("输入标签");
		editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		editText.setMinEms(4);
		editText.setTextSize(12);
		editText.setBackgroundResource(R.drawable.tag_edit);
		editText.setHintTextColor(Color.parseColor("#b4b4b4"));
		editText.setTextColor(Color.parseColor("#000000"));
		editText.setLayoutParams(params);
		// Focus and the keyboard come 300 ms later on the main looper, not immediately inside
		// onCreate.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				editText.requestFocus();
				AppUtils.showKeyboard(editText);
			}
		}, 300);
		
		tag_layout.addView(editText);
		editText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only key-down is handled, so one press acts once instead of also firing on
				// release.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_ENTER) {
						// The limit is checked before emptiness, so at the maximum even empty
						// input shows the limit message.
						if (listAdd.size() >= maxCount) {
							
							ToastManager.showMsg("最多添加"+maxCount+"个标签");
						
							return true;
						}
						
						String edContent = editText.getText().toString().trim();
						if (edContent.equals("")) {
							
							ToastManager.showMsg("请输入内容");
							
							return true;
						}
						// For example, with maxLength 6, "abcdefgh" becomes "abcdef". It is
						// written back to editText because addtag reads the tag from the field,
						// not from edContent.
						if (edContent.length() > maxLength) {
							edContent = edContent.substring(0, maxLength);
							editText.setText(edContent);
						}
						for (TextView textView : tagView) {
							if (textView.getText().toString().equals(edContent)) {
								ToastManager.showMsg( "请勿重复添加");
								updateHotList();
								editText.requestFocus();
								return true;
							}
						}
						// addtag always returns true, so the Enter key is consumed.
						boolean addtag = addtag();
						updateAddList();
						updateHotList();
						return addtag;
					} else if (keyCode == KeyEvent.KEYCODE_DEL) {
						// Backspace acts only on the last chip. With chips a and b and an empty
						// field, the first press arms b, and the second removes b from all three
						// lists.
						int index = tagView.size() - 1;
						// With no chips, false lets the EditText handle Backspace normally.
						if (index < 0) return false;
						
						TextView textView = tagView.get(index);
						if (tagViewState.get(index)) {
							tagView.remove(textView);
							tagViewState.remove(index);
							tag_layout.removeView(textView);
							listAdd.remove(index);
						} else if (editText.getText().toString().equals("")) {
							textView.setText(textView.getText() + " ×");
							textView.setBackgroundResource(R.drawable.tag_selected);
							textView.setTextColor(Color.parseColor("#00ff00"));
							tagViewState.set(index, true);
						}
						updateAddList();
						updateHotList();
					}
				}
				// Backspace also reaches here, so the EditText still processes the key after the
				// chip logic.
				return false;
			}
		});
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Mirrors the Enter path for the keyboard's search action and always consumes it
				// once handled.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (listAdd.size() >= maxCount) {
						
						ToastManager.showMsg("最多添加"+maxCount+"个标签");
						
						return true;
					}
					String edContent = editText.getText().toString().trim();
					if (YXStringUtil.isEmpty(edContent)) {
						ToastManager.showMsg("请输入内容");
						return true;
					}
					if (edContent.length() > maxLength) {
						edContent = edContent.substring(0, maxLength);
						editText.setText(edContent);
					}
					for (TextView textView : tagView) {
						if (textView.getText().toString().equals(edContent)) {
							
							ToastManager.showMsg("请勿重复添加");
							
							updateHotList();
							editText.requestFocus();
							
							return true;
						}
					}
					addtag();
					updateAddList();
					updateHotList();
					return true;
				}
				return false;
			}
		});
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any text change disarms every armed chip, stripping " ×" and restoring its
				// style, so typing cancels a pending delete.
				for (int i = 0; i < tagViewState.size(); i++) {
					if (tagViewState.get(i)) {
						TextView textView = tagView.get(i);
						textView.setText(textView.getText().toString().replace(" ×", ""));
						tagViewState.set(i, false);
						textView.setBackgroundResource(R.drawable.tag_normal);
						textView.setTextColor(Color.parseColor("#66CDAA"));
					}
				}
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		hot_labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
			@Override
			public void onLabelClick(TextView label, Object data, int position) {
				// A hot label works as a toggle: it removes the matching chip if one exists,
				// comparing without " ×", and otherwise adds the tag.
				String hotTag = (String) data;
				if (YXStringUtil.isEmpty(hotTag)) {
					
					ToastManager.showMsg("请输入内容");
					
					return;
				}
				// index follows the loop position so the matching tagViewState entry can be
				// removed. The method returns right after removing, so iteration never continues
				// over the changed list.
				int index = 0;
				for (TextView textView : tagView) {
					String s = textView.getText().toString().replace(" ×", "");
					if (s.equals(hotTag)) {
						// Removes by value, meaning the first equal string in listAdd.
						listAdd.remove(s);
						tag_layout.removeView(textView);
						tagView.remove(textView);
						tagViewState.remove(index);
						updateAddList();
						updateHotList();
						return;
					}
					index++;
				}
				// At the limit nothing is added, and updateHotList resyncs the hot selection to
				// listAdd.
				if (listAdd.size() >= maxCount) {
					ToastManager.showMsg("最多添加"+maxCount+"个标签");
					updateHotList();
					
					return;
				}
				// The tag goes through editText because addtag reads it from there. This also
				// clears the field afterwards.
				editText.setText(hotTag);
				addtag();
				updateAddList();
				updateHotList();
			}
		});
	}
	
	private void initData() {
		// Initial tags skip the length and duplicate checks, and any beyond maxCount are dropped.
		// For example, 12 old tags with maxCount 10 keep the first 10.
		for (String oldTag : listOld) {
			if (listAdd.size()>=maxCount){
				break;
			}else {
				editText.setText(oldTag);
				addtag();
			}
		}
		updateAddList();
		updateHotList();
	}
	
	private void updateAddList() {
		// Gives every chip the selected state and blue text, replacing the red or green text set
		// when a chip is armed. Armed chips then differ only by " ×" and their background.
		for (TextView textView : tagView) {
			String s = textView.getText().toString();
			boolean isHotTag = false;
			if (listHot != null) {
				for (String hotTag : listHot) {
					if (hotTag.equals(s)) {
						isHotTag = true;
						break;
					}
				}
			}
			textView.setSelected(true);
			textView.setTextColor(Color.parseColor("#5293F5"));
		}
	}
	
	private void updateHotList() {
		// The hot section stays in its layout state until a non-empty list arrives.
		if (listHot == null || listHot.size() == 0) {
			return;
		}
		findViewById(R.id.lL_hot_tag).setVisibility(View.VISIBLE);
		// Collects the positions in listHot of every added tag. For example, listHot [A,B,C] with
		// listAdd [C,X] gives [2], which becomes the selection of hot_labels.
		List<Integer> list = new ArrayList<>();
		for (String addedTag : listAdd) {
			int i = 0;
			for (String hotTag : listHot) {
				if (hotTag.equals(addedTag)) {
					list.add(i);
				}
				i++;
			}
		}
		hot_labels.setSelects(list);
	}
	
	/**
	 * Precondition: editText holds the tag text. Appends to all three lists together and adds the
	 * new chip unarmed.
	 */
	public boolean addtag() {
		listAdd.add(editText.getText().toString().trim());
		final TextView chip = getTag(editText.getText().toString().trim());
		tagView.add(chip);
		tagViewState.add(false);
		chip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is looked up at click time because earlier removals shift indices.
				int indexOf = tagView.indexOf(chip);
				// The first tap arms the chip, and the second removes it from the lists and the
				// layout.
				if (!tagViewState.get(indexOf)) {
					chip.setText(chip.getText() + " ×");
					chip.setBackgroundResource(R.drawable.tag_selected);
					chip.setTextColor(Color.parseColor("#ff0000"));
					tagViewState.set(indexOf, true);
					
				} else {
					listAdd.remove(indexOf);
					tag_layout.removeView(chip);
					tagView.remove(indexOf);
					tagViewState.remove(indexOf);
					
				}
				updateAddList();
				updateHotList();
			}
		});
		tag_layout.addView(chip);
		// Moves the input to the end of tag_layout's children so it stays after the newest chip.
		editText.bringToFront();
		
		// Clearing the field triggers onTextChanged, which disarms any armed chips.
		editText.setText("");
		editText.requestFocus();
		return true;
	}
	
	private TextView getTag(String tagText) {
		TextView textView = new TextView(getApplicationContext());
		textView.setTextSize(12);
		textView.setBackgroundResource(R.drawable.label_bg);
		textView.setText(tagText);
		textView.setLayoutParams(params);
		return textView;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.lL_back:
				AppUtils.closeKeyboard(this);
				finish();
				break;
			case R.id.tv_commit:
				AppUtils.closeKeyboard(this);
				Intent intent = new Intent();
				// Returns listAdd under "label" with RESULT_OK. Leaving through lL_back finishes
				// without setting a result.
				intent.putStringArrayListExtra("label", listAdd);
				setResult(RESULT_OK, intent);
				finish();
				break;
		}
	}

	private void getHotTag() {
		String path;
		// For fromType 1, jo stays empty, so the request body is "{}".
		JSONObject jo = new JSONObject();
		if (fromType == 1) {
			path = "/course-center/activity/tag";// 活动标签
		} else {
			try {
				// Asks for up to 50 tags, filtered by asset type, parent type and, when present,
				// scope.
				jo.put("count", 50);
				jo.put("assetType", childAssetType);
				jo.put("parentAssetType", parentAssetType);
				if (!YXStringUtil.isEmpty(scope)) {
					jo.put("scope", scope);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			path = "/asset-center/asset/tag/get";// 资源标签
		}
		String url = UrlConstant.getUrl(path);
		HttpUtils.post(url).upString(jo.toString(),HttpParams.MEDIA_TYPE_JSON).tag(requestTag).execute(
				new StringCallback() {
					@Override
					public void onSuccess(String s) {
						// On success the data replaces listHot and the labels, then chips and
						// selection are refreshed. Errors are ignored, so no hot tags are shown.
						HeatTagBean heatTag = HttpUtils.gson.fromJson(s, HeatTagBean.class);
						if (heatTag != null && heatTag.getData() != null) {
							listHot = heatTag.getData();
							hot_labels.setLabels(listHot);
							updateAddList();
							updateHotList();
						}
					}
					
					@Override
					public void onError(Exception e, String s, String s1) {
					}
				});
	}
}
