package com.renterix.xdkd.net.request;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.renterix.xdkd.d.SystemUtils;
import com.renterix.xdkd.d.UserUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The request bodies serialize under their field names. */
@RunWith(RobolectricTestRunner.class)
public class RequestBodiesTest {

    private static void assertJson(String expected, Object request) {
        assertEquals(JSON.parseObject(expected), JSON.parseObject(JSON.toJSONString(request, new SerializeConfig(true))));
    }

    @Test
    public void requestsSerializeUnderTheirFieldNames() {
        UserUtils.setOpenId("o-1");
        assertJson("{ad_type:2,image_model:0,ad_pos:3,ad_action:0}", adUpload());
        assertJson("{openid:'o-1',image_model:'',ad_pos:'',ad_action:'',sdk_type:'',adgroup:''}", new UploadADClickRequest());
        assertJson("{openid:'',channel:'" + SystemUtils.DEFAULT_CHANNEL + "'}", new BaseRequestParent());
        assertJson("{code:'C007',ce:'android',openid:'o-1',mobileinfo:'m',vercode:1}", new SharePackageFirstRequest("o-1", "m"));
        assertJson("{code:'C004',ce:'android'}", new AutoCheckAPKVersionEntity());
        assertJson("{code:'C003',ce:'android',simNum:'12345'}", new ShareInfoRequest());
        assertJson("{openid:'o',articleid:'a'}", new ArticelCollectRequest("o", "a"));
        assertJson("{article_id:'a',openid:'o'}", new ArticleCommentNumRequest("a", "o"));
        assertJson("{article_id:'a',openid:'o',sharewechat:'1'}", new ShareArticleDataRequest("a", "o", "1"));
        assertJson("{openid:'o',os:'android'}", new MineInfoRequest("o"));
        assertJson("{oldopenid:'old',wxcode:'c',mobileplus:'m',upopenid:'u',channel:'ch',os:'android',appkey:'YOUR_WECHAT_APP_ID'}",
                new LoginWXRequest("c", "m", "u", "ch", "old"));
        ArtListRequestEntity list = new ArtListRequestEntity();
        list.setPage("2");
        list.setBefore_hour("6");
        assertJson("{page:'2',hot_top:'0',before_hour:'6'}", list);

        assertJson("{mobile:'138',pwd:'pw',oldopenid:'old'}", new LoginMBRequest("138", "pw", "old"));
        assertJson("{mobile:'',pwd:'pw',oldopenid:''}", new LoginMBRequest("138", "pw", "old", 5, null));
        assertJson("{mobile:'138',pwd:'',oldopenid:'old'}", new LoginMBRequest("138", "pw", "old", 2, null));
        assertJson("{mobile:'',pwd:'',oldopenid:''}", new LoginMBRequest());
    }

    private static AdUploadRequest adUpload() {
        AdUploadRequest request = new AdUploadRequest();
        request.setAd_type(2);
        request.setAd_pos(3);
        return request;
    }
}
