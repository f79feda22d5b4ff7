package cat.xltt.com.f930.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cat.xltt.com.f930.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneNumberInfoTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void mobileNumberGivesItsCityAndUnknownNumberGivesNull() {
        assertEquals("北京", new PhoneNumberGeoUtils().lookup("13800138000").getCity());
        assertNull(new PhoneNumberGeoUtils().lookup("12345678901"));
    }

    @Test
    public void mobileOperatorComesFromThePrefixOrIsUnknown() {
        assertEquals("中国移动", OperatorUtils.execute(context, "13800138000"));
        assertEquals(context.getString(R.string.unknown), OperatorUtils.execute(context, "12345678901"));
    }

    @Test
    public void fixedLineAreaCodeHasThreeDigitsFor01And02AndFourOtherwise() {
        assertEquals("上海", DistrictUtils.ofTelNumber("02112345678"));
        assertEquals("深圳", DistrictUtils.ofTelNumber("075512345678"));
        assertNull(DistrictUtils.ofTelNumber("00012345"));
    }

    @Test
    public void fixedLineOperatorFollowsTheNorthSouthSplit() {
        assertEquals("中国联通", DistrictUtils.parsOperator(context, "01012345678"));
        assertEquals("中国电信", DistrictUtils.parsOperator(context, "02012345678"));
        assertEquals(context.getString(R.string.unknown), DistrictUtils.parsOperator(context, "00012345"));
    }
}
