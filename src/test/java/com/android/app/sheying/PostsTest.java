/*
 * Runs whole user flows through real screens against the backend's seeded store. The flows are
 * publishing posts with a cover and inline images, the post detail with likes, paged comments and
 * replies, the hot grid and the rankings, signing up for an activity and uploading an entry,
 * profile tabs and follow counts, sharing, and two demo screens. Each test seeds or changes
 * server.store tables directly, then opens screens and checks both what they show, read through
 * rows, texts and toasts, and what the store holds afterwards. The phone used at login picks the
 * acting user; for example, 13800000003 acts as uid 10103 in follows("10103"). Private helpers
 * drive the share popup and the crop screen, and read follows and streams.
 */
package com.android.app.sheying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.app.sheying.activities.AddXindTypeActivity;
import com.android.app.sheying.activities.HuddsActivity;
import com.android.app.sheying.activities.LoginShowActivity;
import com.android.app.sheying.activities.MainActivity;
import com.android.app.sheying.activities.MyFensActivity;
import com.android.app.sheying.activities.MyGuanzActivity;
import com.android.app.sheying.activities.MyXindActivity;
import com.android.app.sheying.activities.OtherPersonInfoActivity;
import com.android.app.sheying.activities.ProDetailstivity;
import com.android.app.sheying.activities.ProHuodActivity;
import com.android.app.sheying.activities.ReduActivity;
import com.android.app.sheying.activities.SendMsgActivity;
import com.android.app.sheying.activities.XindDetailActivity;
import com.android.app.sheying.fragments.HomeFragment2;
import com.android.myapi.ActivityEvent;
import com.android.myapi.ActivityImageOperate;
import com.common.activities.ActivityCommonImageShow;
import com.common.activities.ActivityImageCrop;
import com.handmark.pulltorefresh.library.MyPullToRefreshListView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.media.BaseShareContent;
import com.utils.FileUtils;
import com.widget.imageplay.ImageIndicatorView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import backend.Store;
import de.greenrobot.event.EventBus;

/** Issue 11: posts, activities and people. */
public class PostsTest extends AppTestCase {

	@Test
	public void publishPostShowsInFeedsMineAndCategory() throws Exception {
		// Publishing needs a login.
		login("13800000001", "123456");
		SendMsgActivity send = open(SendMsgActivity.class);
		click(send, R.id.selectView);
		// The category picker is a popup window; its left ListView shows the three categories a
		// post may take.
		ListView types = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.leftView);
		assertEquals("摄影心得\n后期修图\n器材讨论\n", rows(types));
		// Position 1 picks the second category, which is stored below as tid "2".
		types.performItemClick(null, 1, 1);
		assertEquals("后期修图", ((TextView) send.findViewById(R.id.selectView)).getText().toString());
		((TextView) send.findViewById(R.id.titleView)).setText("我的调色笔记");
		// The cover goes through the image dialog and then the crop screen; only after the crop
		// result returns does fenmView become visible.
		click(send, R.id.addFmView);
		pickImage(send, Color.RED);
		crop(send);
		assertEquals(View.VISIBLE, send.findViewById(R.id.fenmView).getVisibility());
		((TextView) send.findViewById(R.id.editor)).setText("先降对比度");
		// An inline image is picked without a crop step.
		click(send, R.id.editAddImg);
		pickImage(send, Color.BLUE);
		click(send, R.id.ok);
		assertEquals("发布成功", toast());
		assertTrue(send.isFinishing());
		// Uploads are stored in the order they were made: files[0] is the cover and becomes
		// cover_url, and files[1] is the inline image, which the content refers to as {_id_} next
		// to the body HTML.
		Map<String, Object> post = last("posts");
		List<Map<String, Object>> files = server.store.table("files");
		assertEquals(2, files.size());
		assertEquals(server.store.fileUrl((String) files.get(0).get("id")), post.get("cover_url"));
		assertEquals("2", post.get("tid"));
		String content = (String) post.get("content");
		assertTrue(content, Html.fromHtml(content).toString().contains("先降对比度") && content.contains("{_" + files.get(1).get("id") + "_}"));

		MainActivity main = open(MainActivity.class);
		// The main screen's pager tags its fragments android:switcher:<pager id>:<index>; index 0
		// is home, and its first child fragment holds the feed.
		Fragment home = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.custom_viewpage + ":0");
		Fragment feed = home.getChildFragmentManager().getFragments().get(0);
		// The new post leads the feed, my posts and its category grid, each shown with a "just
		// now" time.
		assertTrue(rows(feed.getView().findViewById(R.id.listView)).startsWith("光影小白\n刚刚\n+关注\n我的调色笔记"));
		assertTrue(rows(open(MyXindActivity.class).findViewById(R.id.listView)).startsWith("光影小白\n刚刚\n我的调色笔记"));
		// fromType 2 with typeId "2" limits the grid to that category: the other category-2 post
		// appears and the category-1 post does not.
		Intent cate = intent(ReduActivity.class).putExtra("fromType", 2).putExtra("typeId", "2").putExtra("typeName", "后期修图");
		String cells = rows(open(ReduActivity.class, cate).findViewById(R.id.gridView));
		assertTrue(cells, cells.contains("我的调色笔记") && cells.contains("日系清新调色思路") && !cells.contains("逆光人像"));

		// left unchosen, the type is the first one a post may take
		List<Map<String, Object>> cates = server.store.table("exp_cates");
		// Moves the last category row to the front of the store before a fresh screen loads the
		// list; an unchosen post must still get tid "1".
		cates.add(0, cates.remove(cates.size() - 1));
		send = open(SendMsgActivity.class);
		((TextView) send.findViewById(R.id.titleView)).setText("未选类型的笔记");
		((TextView) send.findViewById(R.id.editor)).setText("正文");
		click(send, R.id.ok);
		assertEquals("发布成功", toast());
		assertEquals("1", last("posts").get("tid"));
	}

	@Test
	public void postDetailLikesCommentsRepliesAndPages() throws Exception {
		byte[] png = png(Color.GREEN);
		// File 7 holds the PNG bytes, and post 1's content refers to it through the {_7_} marker
		// between two paragraphs.
		server.store.table("files").add(row("id", "7", "uid", "10102", "type", "image/png", "bytes", png));
		server.store.find("posts", "id", "1").put("content", "<p>逆光</p>{_7_}<p>补光</p>");
		// Twenty reviews by 10103 are timed an hour ago plus i seconds; with the review the store
		// already holds, the header counts 21 taking part, and the first page of 20 leaves one
		// review for page two.
		for (int i = 0; i < 20; i++)
			server.store.table("reviews").add(row("id", "" + (100 + i), "kind", "post", "target", "1", "rid", "", "uid", "10103", "content", "赞" + i, "time", "" + (Long.parseLong(Store.now()) - 3600 + i)));
		login("13800000003", "123456");
		// The data extra is the post id as a string.
		XindDetailActivity detail = open(XindDetailActivity.class, intent(XindDetailActivity.class).putExtra("data", "1"));
		String head = texts(detail.getWindow().getDecorView());
		assertTrue(head, head.contains("人像阿杰\n") && head.contains("逆光人像的三个技巧\n") && head.contains("1人赞过,21人参与讨论"));
		ViewGroup likers = (ViewGroup) detail.findViewById(R.id.addLineView);
		assertEquals(1, likers.getChildCount());
		TextView describe = (TextView) detail.findViewById(R.id.describeView);
		// The marker becomes an ImageSpan whose source is Download_Xd_img2 followed by the file
		// id; fetching that URL through the proxy returns the same bytes with the image/png type.
		ImageSpan[] imgs = ((Spanned) describe.getText()).getSpans(0, describe.length(), ImageSpan.class);
		assertEquals(Constants.Download_Xd_img2 + "7", imgs[0].getSource());
		HttpURLConnection img = (HttpURLConnection) new URL(imgs[0].getSource()).openConnection();
		assertEquals("image/png", img.getContentType());
		assertTrue(Arrays.equals(png, readAll(img.getInputStream())));

		// Liking raises the count from 1 to 2 and adds a second liker; the new liker goes first,
		// so child 1 is the earlier liker, uid 10101, whose profile a tap opens.
		click(detail, R.id.zanView);
		assertEquals("2", ((TextView) detail.findViewById(R.id.zanView)).getText().toString());
		assertEquals(2, likers.getChildCount());
		click(detail, R.id.zanView);
		assertEquals("您已经赞过了", toast());
		click(likers.getChildAt(1));
		assertEquals("10101", ((Map<?, ?>) started().getSerializableExtra("data")).get("uid"));

		// Comments come in pages of 20; pulling up at the end adds the 21st, the oldest, which
		// carries one reply in the "name 回复 name ：text" form.
		MyPullToRefreshListView list = (MyPullToRefreshListView) detail.findViewById(R.id.listView);
		assertEquals(20, items(list).getCount());
		pull(list, false);
		assertEquals(21, items(list).getCount());
		View first = items(list).getView(20, null, null);
		assertTrue(texts(first).contains("光影小白\n") && texts(first).contains("学到了，周末去试试！"));
		assertEquals("人像阿杰 回复 光影小白 ：期待你的作品\n", rows(first.findViewById(R.id.hfListView)));

		((TextView) detail.findViewById(R.id.sendValue)).setText("收藏了");
		// After sending, the list shows a first page of 20 again, with the new comment on top.
		click(detail, R.id.sendPL);
		assertEquals(20, items(list).getCount());
		View mine = items(list).getView(0, null, null);
		assertTrue(texts(mine).contains("修图师小林\n") && texts(mine).contains("收藏了"));
		// huifu opens the reply bar, and sending from it closes the bar again.
		click(mine.findViewById(R.id.huifu));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.hfLineView).getVisibility());
		((TextView) detail.findViewById(R.id.sendValue2)).setText("自己顶一下");
		click(detail, R.id.sendPL2);
		assertEquals(View.GONE, detail.findViewById(R.id.hfLineView).getVisibility());
		assertEquals("修图师小林 回复 修图师小林 ：自己顶一下\n", rows(items(list).getView(0, null, null).findViewById(R.id.hfListView)));
		// The store holds three messages for 10102, the post's author, after this test's like,
		// comment and reply.
		assertEquals(3, server.store.all("messages", "to_uid", "10102").size());
	}

	@Test
	public void hotListFollowsAuthorsFromCells() throws Exception {
		login("13800000003", "123456");
		ReduActivity hot = open(ReduActivity.class);
		View grid = hot.findViewById(R.id.gridView);
		String cells = rows(grid);
		// The cells keep the server's order: 50mm first, then the backlight post, then the
		// colour-grading post.
		assertTrue(cells, cells.startsWith("50mm定焦值得买吗\n人像阿杰\n关注\n") && cells.indexOf("50mm定焦值得买吗") < cells.indexOf("逆光人像的三个技巧")
				&& cells.indexOf("逆光人像的三个技巧") < cells.indexOf("日系清新调色思路"));
		// Cells 0 and 1 share the author 10102: following from cell 0 flips cell 1 to followed,
		// and unfollowing from cell 1 empties 10103's follows and resets cell 0.
		TextView follow = (TextView) items(grid).getView(0, null, null).findViewById(R.id.addGuanz);
		assertEquals("关注", follow.getText().toString());
		click(follow);
		assertEquals("[10102]", follows("10103"));
		follow = (TextView) items(grid).getView(1, null, null).findViewById(R.id.addGuanz);
		assertEquals("已关注", follow.getText().toString());
		click(follow);
		assertEquals("[]", follows("10103"));
		assertEquals("关注", ((TextView) items(grid).getView(0, null, null).findViewById(R.id.addGuanz)).getText().toString());
		click(items(grid).getView(0, null, null).findViewById(R.id.headView));
		assertEquals("10102", ((Map<?, ?>) started().getSerializableExtra("data")).get("uid"));
		((AdapterView<?>) grid).performItemClick(null, 2, 0);
		assertEquals("2", started().getStringExtra("data"));
		// The body row is taken and the looper settled before rebinding, so any request from the
		// first bind is already served and not counted.
		View list = hot.findViewById(R.id.listView), body = items(list).getView(0, null, null);
		settle();
		assertEquals(0, rebind(list, 0, body)); // the grid's row scrolled back keeps its pages and asks nothing
	}

	@Test
	public void rankingsOpenProfilesOnceLoggedIn() throws Exception {
		// Without a login a row tap leads to LoginShowActivity; each row reads rank, name, the
		// index label and its value.
		MyPullToRefreshListView list = (MyPullToRefreshListView) open(HuddsActivity.class).findViewById(R.id.listView);
		assertEquals("1\n光影小白\n指数 \n2\n2\n修图师小林\n指数 \n1\n3\n人像阿杰\n指数 \n1\n", rows(list));
		clickRow(list, 0);
		assertEquals(LoginShowActivity.class.getName(), started().getComponent().getClassName());
		login("13800000003", "123456");
		// fromType 2 switches to the popularity ranking, where 人像阿杰 leads with 4.
		HuddsActivity rq = open(HuddsActivity.class, intent(HuddsActivity.class).putExtra("fromType", 2));
		assertTrue(texts(rq.getWindow().getDecorView()).contains("人气之王"));
		list = (MyPullToRefreshListView) rq.findViewById(R.id.listView);
		assertTrue(rows(list), rows(list).startsWith("1\n人像阿杰\n指数 \n4\n"));
		// Clears the starts left by the login so that started() returns the profile the row
		// opened.
		shadowOf(app()).clearNextStartedActivities();
		clickRow(list, 0);
		assertEquals("10102", started().getStringExtra("uid"));
	}

	@Test
	public void activityEnrolUploadAndEntries() throws Exception {
		// Seeds activity 1 with two entries ten minutes old, one like on work 1 and two comments
		// on work 2, so the grid reads like 1, comments 0 for work 1 and like 0, comments 2 for
		// work 2.
		String old = "" + (Long.parseLong(Store.now()) - 600);
		server.store.table("works").add(row("id", "1", "aid", "1", "uid", "10102", "title", "樱花下", "content", "<p>樱花</p>", "cover_url", "", "time", old));
		server.store.table("works").add(row("id", "2", "aid", "1", "uid", "10103", "title", "春雨", "content", "<p>春雨</p>", "cover_url", "", "time", old));
		server.store.table("hits").add(row("kind", "work", "target", "1", "uid", "10103", "time", old));
		for (String id : new String[] { "50", "51" })
			server.store.table("reviews").add(row("id", id, "kind", "work", "target", "2", "rid", "", "uid", "10102", "content", "好看", "time", old));
		login("13800000001", "123456");
		Intent one = intent(ProHuodActivity.class).putExtra("id", "1");
		ProHuodActivity huod = open(ProHuodActivity.class, one);
		String page = texts(huod.getWindow().getDecorView());
		assertTrue(page, page.contains("春日人像摄影大赛\n") && page.contains("活动规则：以春天为主题拍摄人像作品") && page.contains("我要报名"));
		View grid = huod.findViewById(R.id.chanpinView);
		assertEquals("人像阿杰\n赞 \n1\n评论 \n0\n修图师小林\n赞 \n0\n评论 \n2\n", rows(grid));
		// item2 reorders the entries so that work 2, with two comments, comes first.
		click(huod, R.id.item2);
		assertTrue(rows(grid).startsWith("修图师小林\n赞 \n0\n评论 \n2\n人像阿杰"));
		// A second sign-up is refused with a toast.
		click(huod, R.id.add);
		assertEquals("报名成功", toast());
		click(huod, R.id.add);
		assertEquals("您已报名", toast());

		// Reopened after signing up, the screen hides the sign-up button and starts the upload for
		// a result, with fromType 2, which hides the category row on the send screen.
		huod = open(ProHuodActivity.class, one);
		assertEquals(View.GONE, huod.findViewById(R.id.add).getVisibility());
		click(huod, R.id.uploadCP);
		ShadowActivity.IntentForResult up = shadowOf(huod).getNextStartedActivityForResult();
		assertEquals(2, up.intent.getIntExtra("fromType", 1));
		SendMsgActivity send = open(SendMsgActivity.class, up.intent);
		assertEquals(View.GONE, send.findViewById(R.id.typeView).getVisibility());
		((TextView) send.findViewById(R.id.titleView)).setText("樱花人像");
		((TextView) send.findViewById(R.id.editor)).setText("逆光拍摄");
		click(send, R.id.editAddImg);
		pickImage(send, Color.YELLOW);
		click(send, R.id.ok);
		assertEquals("发布成功", toast());
		Map<String, Object> work = last("works");
		assertEquals("樱花人像", work.get("title"));
		// With no cover picked, the entry's cover_url is the file of its only inline image.
		assertEquals(server.store.fileUrl((String) last("files").get("id")), work.get("cover_url"));
		// Handing the send screen's result code back makes the activity screen reload its grid,
		// which now also holds the new entry by 光影小白.
		shadowOf(huod).receiveResult(up.intent, shadowOf(send).getResultCode(), null);
		settle();
		assertTrue(rows(grid = huod.findViewById(R.id.chanpinView)).startsWith("人像阿杰\n赞 \n1\n评论 \n0\n光影小白\n"));

		((AdapterView<?>) grid).performItemClick(null, 0, 0);
		Intent entry = started();
		assertEquals(2, entry.getIntExtra("fromType", 1));
		XindDetailActivity detail = open(XindDetailActivity.class, entry);
		assertTrue(texts(detail.getWindow().getDecorView()).contains("樱花下\n"));
		click(detail, R.id.zanView);
		assertEquals("2", ((TextView) detail.findViewById(R.id.zanView)).getText().toString());
		((TextView) detail.findViewById(R.id.sendValue)).setText("构图不错");
		click(detail, R.id.sendPL);
		MyPullToRefreshListView list = (MyPullToRefreshListView) detail.findViewById(R.id.listView);
		click(items(list).getView(0, null, null).findViewById(R.id.huifu));
		((TextView) detail.findViewById(R.id.sendValue2)).setText("谢谢");
		click(detail, R.id.sendPL2);
		View row = items(list).getView(0, null, null);
		assertTrue(texts(row).contains("构图不错"));
		assertEquals("光影小白 回复 光影小白 ：谢谢\n", rows(row.findViewById(R.id.hfListView)));
		// Likes, comments and replies on an entry leave no messages in the store.
		assertEquals(0, server.store.table("messages").size());

		// Activity 3 has ended; activity 2 needs a bought service, and the dialog's positive
		// button opens product 20001.
		click(open(ProHuodActivity.class, intent(ProHuodActivity.class).putExtra("id", "3")), R.id.add);
		assertEquals("活动已结束", toast());
		click(open(ProHuodActivity.class, intent(ProHuodActivity.class).putExtra("id", "2")), R.id.add);
		AlertDialog buy = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(buy).getMessage().toString().startsWith("您必须购买服务后，才可以参与此活动"));
		shadowOf(app()).clearNextStartedActivities();
		click(buy.getButton(AlertDialog.BUTTON_POSITIVE));
		Intent goods = started();
		assertEquals(ProDetailstivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("20001", ((Map<?, ?>) goods.getSerializableExtra("data")).get("id"));
	}

	@Test
	public void myPostsPageAndCategoryProposal() throws Exception {
		login("13800000001", "123456");
		// Before any post of their own, the screen shows its empty prompt.
		assertTrue(texts(open(MyXindActivity.class).getWindow().getDecorView()).contains("还没有发表心得,立即去发表"));
		for (int i = 0; i < 21; i++)
			server.store.table("posts").add(row("id", "" + (10 + i), "uid", "10101", "tid", "1", "title", "第" + i + "篇", "content", "<p>练习</p>", "cover_url", "", "time", "" + (1700000000 + i)));
		MyPullToRefreshListView list = (MyPullToRefreshListView) open(MyXindActivity.class).findViewById(R.id.listView);
		assertEquals(20, items(list).getCount());
		assertTrue(texts(items(list).getView(0, null, null)).contains("第20篇"));
		pull(list, false);
		assertEquals(21, items(list).getCount());
		clickRow(list, 20);
		assertEquals("10", started().getStringExtra("data"));

		// pId "0" asks for a top-level category; an empty name is refused with a toast before
		// anything is sent.
		AddXindTypeActivity add = open(AddXindTypeActivity.class, intent(AddXindTypeActivity.class).putExtra("pId", "0"));
		click(add, R.id.ok);
		assertEquals("分类名称不能为空", toast());
		((TextView) add.findViewById(R.id.titleView)).setText("航拍");
		((TextView) add.findViewById(R.id.editor)).setText("无人机摄影");
		click(add, R.id.ok);
		assertEquals("分类添加提交成功,请耐心等待审核", toast());
		assertTrue(add.isFinishing());
		Map<String, Object> cate = last("exp_cates");
		// The proposal is stored with pid 0 and status 0, and the picker below still offers only
		// the three categories, so a pending one is not listed.
		assertEquals("航拍|无人机摄影|0|0", cate.get("name") + "|" + cate.get("mark") + "|" + cate.get("pid") + "|" + cate.get("status"));
		SendMsgActivity send = open(SendMsgActivity.class);
		click(send, R.id.selectView);
		assertEquals("摄影心得\n后期修图\n器材讨论\n", rows(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.leftView)));
	}

	@Test
	public void profileTabsAndFollowCountsOnBothUsers() throws Exception {
		// One review by 10102 of product 20001 gives the profile its count of 1 on the review tab.
		server.store.table("comments").add(row("id", "1", "uid", "10102", "gid", "20001", "sid", "10001", "orderid", "", "score", "4", "content", "拍得很满意", "img",
				new ArrayList<Object>(), "time", Store.now()));
		login("13800000003", "123456");
		Intent other = intent(OtherPersonInfoActivity.class).putExtra("uid", "10102");
		OtherPersonInfoActivity person = open(OtherPersonInfoActivity.class, other);
		assertEquals("人像阿杰\n2\n心得\n1\n点评\n0\n关注\n1\n粉丝\n", header(person));
		View list = person.findViewById(R.id.listView);
		assertTrue(rows(list).contains("50mm定焦值得买吗") && rows(list).contains("逆光人像的三个技巧"));
		// item2 lists reviews, and tapping one opens its product; item3 lists follows, empty here;
		// item4 lists fans, and the first opens 10101's profile.
		click(person, R.id.item2);
		click(items(list).getView(0, null, null));
		Intent goods = started();
		assertEquals(ProDetailstivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("20001", ((Map<?, ?>) goods.getSerializableExtra("data")).get("id"));
		click(person, R.id.item3);
		assertTrue(texts(person.getWindow().getDecorView()).contains("他还没关注任何人"));
		click(person, R.id.item4);
		click(items(list).getView(0, null, null));
		assertEquals("10101", ((Map<?, ?>) started().getSerializableExtra("data")).get("uid"));

		MainActivity main = open(MainActivity.class);
		Fragment home = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.custom_viewpage + ":0");
		View feed = home.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.listView);
		// Following 10102 from the first feed cell raises its fan count from 1 to 2, seen both on
		// the profile and in this user's follow list.
		click(items(feed).getView(0, null, null).findViewById(R.id.addGuanz));
		assertEquals("关注成功", toast());
		assertEquals("人像阿杰\n2\n心得\n1\n点评\n0\n关注\n2\n粉丝\n", header(open(OtherPersonInfoActivity.class, other)));
		assertEquals("人像阿杰\n心得 \n2\n点评 \n1\n关注 \n0\n粉丝 \n2\n", texts(items(open(MyGuanzActivity.class).findViewById(R.id.listView)).getView(0, null, null)));

		// Home's item2 shows the followed feed, reached through HomeFragment2.curFragment;
		// unfollowing there removes the row and empties 10103's follows.
		click(home.getView().findViewById(R.id.item2));
		View followed = HomeFragment2.curFragment.getView().findViewById(R.id.listView);
		assertTrue(rows(followed).startsWith("人像阿杰\n"));
		click(items(followed).getView(0, null, null).findViewById(R.id.addGuanz));
		assertEquals(0, items(followed).getCount());
		assertEquals("[]", follows("10103"));
		assertTrue(texts(open(MyGuanzActivity.class).getWindow().getDecorView()).contains("还没有关注任何人"));
		// Under the other login, the fan list shows 光影小白 as the only fan left.
		login("13800000002", "123456");
		assertEquals("光影小白\n心得 \n0\n点评 \n0\n关注 \n1\n粉丝 \n0\n", rows(open(MyFensActivity.class).findViewById(R.id.listView)));
	}

	@Test
	public void sharePopupReachesEveryPlatform() throws Exception {
		XindDetailActivity detail = open(XindDetailActivity.class, intent(XindDetailActivity.class).putExtra("data", "2"));
		String url = Store.BASE + "/share/experience?id=2";
		// Opening the detail fills the share content for each of the three media with the post
		// title and the share URL; that URL serves a page holding the post text.
		for (SHARE_MEDIA m : new SHARE_MEDIA[] { SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ }) {
			BaseShareContent c = UMServiceFactory.getUMSocialService("com.umeng.share").getShareMedia(m);
			assertEquals("日系清新调色思路|" + url, c.getTitle() + "|" + c.getTargetUrl());
			assertTrue(c.getShareContent().endsWith("给你不一样的摄影新体验"));
		}
		assertTrue(new String(readAll(new URL(url).openStream()), "UTF-8").contains("降低对比度，提高阴影"));
		for (int id : new int[] { R.id.share1, R.id.share2, R.id.share3 })
			share(detail, id);
		List<String> shared = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("my")) shared.add(item.msg);
		assertTrue(shared.toString(), shared.containsAll(Arrays.asList("分享结果：WEIXIN", "分享结果：WEIXIN_CIRCLE", "分享结果：QQ")));
		share(detail, R.id.share4);
		assertEquals("分享成功", toast());
		shadowOf(app()).clearNextStartedActivities();
		share(detail, R.id.share5);
		// share5 starts a chooser whose EXTRA_INTENT is a mailto intent with the title as subject
		// and the URL as text; share6 sends the URL by SMS, and share7 copies it to the clipboard.
		Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("mailto:|日系清新调色思路|" + url, mail.getData() + "|" + mail.getStringExtra(Intent.EXTRA_SUBJECT) + "|" + mail.getStringExtra(Intent.EXTRA_TEXT));
		share(detail, R.id.share6);
		Intent sms = started();
		assertEquals(Intent.ACTION_SENDTO + "|smsto:|" + url, sms.getAction() + "|" + sms.getData() + "|" + sms.getStringExtra("sms_body"));
		share(detail, R.id.share7);
		assertEquals("复制成功", toast());
		assertEquals(url, ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
		// Closing the popup restores the window's alpha to 1.
		assertEquals(1f, detail.getWindow().getAttributes().alpha, 0);
	}

	/** Opens the share popup from the title bar and taps one of its platforms; the popup closes. */
	private void share(Activity screen, int platform) throws Exception {
		click(screen, R.id.iv_titlebar_right);
		PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
		// While the popup shows, the window is dimmed to alpha 0.5.
		assertEquals(0.5f, screen.getWindow().getAttributes().alpha, 0);
		click(popup.getContentView().findViewById(platform));
		assertTrue(!popup.isShowing());
	}

	@Test
	public void eventBusAndImageDemos() throws Exception {
		// Clicking the demo's first content view posts an event; four handlers log under
		// "myEvent", some from other threads, so the log is polled for up to five seconds.
		ActivityController<ActivityEvent> bus = Robolectric.buildActivity(ActivityEvent.class).setup();
		ActivityEvent events = bus.get();
		click(((ViewGroup) events.findViewById(android.R.id.content)).getChildAt(0));
		List<String> got = new ArrayList<String>();
		for (long end = System.currentTimeMillis() + 5000; got.size() < 4 && System.currentTimeMillis() < end; Thread.sleep(20)) {
			got.clear();
			// Each handler's name is the log text before the marker; the names are sorted because
			// the threads log in no fixed order.
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("myEvent")) got.add(item.msg.substring(0, item.msg.indexOf("收到了消息：发送消息：")));
		}
		Collections.sort(got);
		assertEquals("[onEvent, onEventAsync, onEventBackgroundThread, onEventMainThread]", got.toString());
		bus.destroy();
		// Destroying the activity unregisters it from the default bus.
		assertFalse(EventBus.getDefault().isRegistered(events));

		ActivityImageOperate demo = open(ActivityImageOperate.class);
		ImageIndicatorView play = (ImageIndicatorView) demo.findViewById(R.id.imageplay);
		assertEquals(3, play.getTotalCount());
		click(((ViewGroup) demo.findViewById(R.id.view_pager)).getChildAt(0));
		assertEquals("点击了0", toast());
		// After three idle seconds the slide show advances from image 0 to image 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1, play.getCurrentIndex());
		click(demo, R.id.image1);
		// Before any picture is picked, the image viewer opened from image1 finishes at once.
		assertTrue(open(ActivityCommonImageShow.class, started()).isFinishing());
		click(demo, R.id.openImage);
		pickImage(demo, Color.MAGENTA);
		crop(demo);
		click(demo, R.id.image1);
		Intent show = started();
		// After a pick and a crop, image1 passes the viewer a file path that holds data, and
		// tapping the shown image closes the viewer.
		assertTrue(new File(show.getStringExtra("imgPath")).length() > 0);
		ActivityCommonImageShow shown = open(ActivityCommonImageShow.class, show);
		click(shown, R.id.show_view);
		assertTrue(shown.isFinishing());
	}

	@Test
	public void publishNeedsTitleAndText() throws Exception {
		login("13800000001", "123456");
		SendMsgActivity send = open(SendMsgActivity.class);
		// The first category is preselected; the title is checked before the text, and neither
		// refusal adds to the three seeded posts.
		assertEquals("摄影心得", ((TextView) send.findViewById(R.id.selectView)).getText().toString());
		click(send, R.id.ok);
		assertEquals("标题不能为空", toast());
		((TextView) send.findViewById(R.id.titleView)).setText("标题");
		click(send, R.id.ok);
		assertEquals("内容不能为空", toast());
		assertEquals(3, server.store.table("posts").size());
	}

	@Test
	public void detailAndProfileGuards() throws Exception {
		// Without a data extra the detail screen closes itself.
		assertTrue(open(XindDetailActivity.class).isFinishing());
		XindDetailActivity detail = open(XindDetailActivity.class, intent(XindDetailActivity.class).putExtra("data", "3"));
		click(detail, R.id.zanView);
		// Liking while logged out leads to LoginShowActivity and leaves post 3 with its one seeded
		// like.
		assertEquals(LoginShowActivity.class.getName(), started().getComponent().getClassName());
		assertEquals(1, server.store.all("hits", "target", "3").size());
		login("13800000002", "123456");
		detail = open(XindDetailActivity.class, intent(XindDetailActivity.class).putExtra("data", "3"));
		// An empty comment is refused with a toast before any request is made.
		click(detail, R.id.sendPL);
		assertEquals("评论内容不能为空", toast());
		assertEquals(0, server.store.all("reviews", "target", "3").size());
		assertTrue(open(OtherPersonInfoActivity.class, intent(OtherPersonInfoActivity.class).putExtra("uid", "10102")).isFinishing());
	}

	/** The profile's name and counts. */
	private static String header(Activity person) {
		// Joins the name and the four tab items' texts, each line ending with a newline.
		return texts(person.findViewById(R.id.nameView)) + texts(person.findViewById(R.id.item1)) + texts(person.findViewById(R.id.item2)) + texts(person.findViewById(R.id.item3))
				+ texts(person.findViewById(R.id.item4));
	}

	/** The crop screen the app started, saved as it is; its result goes back to the screen. */
	private void crop(Activity screen) throws Exception {
		// Takes the crop request the screen started, saves it through the crop screen and feeds
		// its result back, so the screen sees what a real crop returns.
		ShadowActivity.IntentForResult req = shadowOf(screen).getNextStartedActivityForResult();
		ActivityImageCrop crop = open(ActivityImageCrop.class, req.intent);
		click(crop, R.id.save);
		assertTrue(crop.isFinishing());
		shadowOf(screen).receiveResult(req.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		settle();
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Reads the stream to its end into memory.
		FileUtils.copy(in, out);
		return out.toByteArray();
	}

	/** whom uid follows, from the server's state */
	private String follows(String uid) {
		// The fid of each of uid's follows, in store order, printed as a list; an empty list
		// prints "[]".
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> f : server.store.all("follows", "uid", uid)) out.add(f.get("fid"));
		return out.toString();
	}
}
