package cat.xltt.com.f930.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cat.xltt.com.f930.R;
import me.ihxq.projects.pna.ISP;
import me.ihxq.projects.pna.PhoneNumberLookup;

/**
 * Area and operator of a fixed-line number ("0" + area code + local number), from the area codes
 * in the phone.dat table of me.ihxq.projects:phone-number-geo.
 */
public class DistrictUtils {
    /** Provinces whose fixed lines are run by China Unicom; the others' by China Telecom. */
    private static final List<String> UNICOM_PROVINCES = Arrays.asList(
            "北京", "天津", "河北", "山西", "内蒙古", "辽宁", "吉林", "黑龙江", "山东", "河南");
    /** area code -> {province, city} */
    private static Map<String, String[]> sAreas;

    public static String ofTelNumber(String number) {
        String[] area = findArea(number);
        return area == null ? null : area[1];
    }

    public static String parsOperator(Context context, String number) {
        String[] area = findArea(number);
        if (area == null) {
            return context.getString(R.string.unknown);
        }
        return (UNICOM_PROVINCES.contains(area[0]) ? ISP.CHINA_UNICOM : ISP.CHINA_TELECOM).getCnName();
    }

    /** 010 and 02x are 3-digit area codes, all others 4 digits. */
    private static String[] findArea(String number) {
        int length = number.length() > 1 && (number.charAt(1) == '1' || number.charAt(1) == '2') ? 3 : 4;
        return number.length() < length ? null : getAreas().get(number.substring(0, length));
    }

    /**
     * phone.dat: "version"(4), offset of the index (int LE), then records
     * "province|city|zip|areacode\0", then index entries of 9 bytes (prefix, record offset, type).
     * Where cities share an area code, the one with the most number prefixes is kept.
     */
    private static synchronized Map<String, String[]> getAreas() {
        if (sAreas != null) {
            return sAreas;
        }
        sAreas = new HashMap<>();
        try (InputStream in = PhoneNumberLookup.class.getClassLoader().getResourceAsStream("phone.dat")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            ByteBuffer data = ByteBuffer.wrap(out.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
            int indexOffset = data.getInt(4);
            int[] prefixCount = new int[indexOffset];
            for (int i = indexOffset; i + 9 <= data.limit(); i += 9) {
                prefixCount[data.getInt(i + 4)]++;
            }
            Map<String, Integer> bestCount = new HashMap<>();
            for (int start = 8, end; start < indexOffset; start = end + 1) {
                end = start;
                while (data.get(end) != 0) {
                    end++;
                }
                String[] fields = new String(data.array(), start, end - start, StandardCharsets.UTF_8).split("\\|");
                if (!bestCount.containsKey(fields[3]) || prefixCount[start] > bestCount.get(fields[3])) {
                    bestCount.put(fields[3], prefixCount[start]);
                    sAreas.put(fields[3], new String[]{fields[0], fields[1]});
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sAreas;
    }
}
