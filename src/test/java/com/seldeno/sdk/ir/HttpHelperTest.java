/*
 * Feeds literal server replies to HttpHelper.parse and checks the resulting HttpResult fields:
 * code, message, cookie and data. The data is read into whatever type the ValueType names, either
 * a plain bean class or a TypeReference for generic types.
 */
package com.seldeno.sdk.ir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hzy.tvmao.model.legacy.api.ValueType;
import com.hzy.tvmao.utils.json.TypeReference;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.ProgramData;

import java.io.IOException;
import java.util.List;

import org.junit.Test;

/**
 * The server's envelope as the SDK reads it: code 1 is success, other codes carry the message,
 * the data part is read into the caller's bean (dates as epoch ms); the array form is read too.
 */
public class HttpHelperTest {

    @Test
    public void successEnvelopeFillsTheBean() throws IOException {
        // List items inside data are read into their element beans, and the non-ASCII brand name
        // passes through as it is.
        HttpResult<BrandList> r = HttpHelper.parse("{\"code\":1,\"message\":\"ok\",\"data\":{\"hotCount\":1,"
                + "\"brandList\":[{\"brandId\":7,\"cname\":\"三星\",\"ename\":\"Samsung\",\"initial\":\"S\"}]}}",
                ValueType.from(BrandList.class));
        assertTrue(r.isSuccess());
        assertEquals("ok", r.message);
        assertEquals(1, r.data.hotCount);
        assertEquals(7, r.data.brandList.get(0).brandId);
        assertEquals("Samsung", r.data.brandList.get(0).ename);
    }

    @Test
    public void refusedCallKeepsCodeAndMessageWithoutData() throws IOException {
        // A JSON null for data leaves r.data null rather than an empty BrandList, so callers must
        // check isSuccess or null before using data.
        HttpResult<BrandList> r = HttpHelper.parse("{\"code\":0,\"message\":\"unknown device type 99\",\"data\":null}",
                ValueType.from(BrandList.class));
        assertFalse(r.isSuccess());
        assertEquals(0, r.code);
        assertEquals("unknown device type 99", r.message);
        assertNull(r.data);
    }

    @Test
    public void arrayFormIsReadAsCodeMessageData() throws IOException {
        // The array form is taken by position as code, message, data. Here that gives 1, "ok" and
        // the object holding irDataList.
        HttpResult<IrDataList> r = HttpHelper.parse("[1,\"ok\",{\"irDataList\":[{\"rid\":1001,\"fre\":38000,"
                + "\"exts\":{\"1501\":\"T\"},\"keys\":[{\"fid\":1,\"fkey\":\"power\",\"pulse\":\"9000,4500\"}]}]}]",
                ValueType.from(IrDataList.class));
        assertEquals(1, r.code);
        assertEquals(1001, r.data.getIrDataList().get(0).rid);
        // The JSON key "1501" is found with the number 1501, so map keys are converted from JSON
        // text to the declared key type.
        assertEquals("T", r.data.getIrDataList().get(0).exts.get(1501));
        assertEquals("9000,4500", r.data.getIrDataList().get(0).keys.get(0).pulse);
    }

    @Test
    public void datesAreEpochMillisAndGenericTypesWork() throws IOException {
        HttpResult<ProgramData> r = HttpHelper.parse("{\"code\":1,\"message\":\"ok\",\"data\":{\"nowTime\":1500,"
                + "\"list\":[{\"sn\":\"News\",\"cdate\":2000}]}}", ValueType.from(ProgramData.class));
        // nowTime 1500 becomes a Date whose getTime() is 1500, so numbers are read as
        // milliseconds, not seconds.
        assertEquals(1500L, r.data.nowTime.getTime());
        assertEquals(2000L, r.data.list.get(0).cdate.getTime());

        // The anonymous TypeReference subclass keeps the List<Integer> type, so [3,5] comes back
        // as Integers and index 1 is 5.
        HttpResult<List<Integer>> ids = HttpHelper.parse("{\"code\":1,\"data\":[3,5]}",
                ValueType.from(new TypeReference<List<Integer>>() {
                }));
        assertEquals(Integer.valueOf(5), ids.data.get(1));
    }

    @Test
    public void objectDataAskedAsTextComesBackAsJsonTextAndCookieIsKept() throws IOException {
        HttpResult<String> r = HttpHelper.parse("{\"code\":1,\"message\":\"ok\",\"cookie\":\"sid=1\",\"data\":{\"a\":1}}",
                ValueType.from(String.class));
        // Asking for String while data is an object gives that object as JSON text. The cookie
        // comes from the top level of the envelope, next to code and message.
        assertEquals("{\"a\":1}", r.data);
        assertEquals("sid=1", r.cookie);
    }

    @Test(expected = IOException.class)
    public void aReplyThatIsNoEnvelopeIsAnError() throws IOException {
        // An HTML error page is not JSON, so parse throws IOException instead of returning a
        // failed HttpResult.
        HttpHelper.parse("<html>502</html>", ValueType.from(String.class));
    }
}
