/*
 * Stand-in for the satellite terminal (not a rebuild of it), for runs and tests: a plain TCP server on
 * 127.0.0.1 (port 54321 unless told otherwise) that speaks the app's frames, built and sized with the
 * app's own packet classes (com.cylavik.socket.client.packet). It keeps a small model of a terminal
 * (battery, SIM, signal, versions, IMEI, location, settings, log files, connected phones) and answers
 * every request from that model and from what the request carries; it sends heartbeats with that state.
 * Terminal-side events (a ring, an SMS, a network location request, busy) are started through the
 * public methods below. The packet classes log through android.util.Log, so the class path needs an
 * android.util.Log that works outside a device (as under Robolectric, where tests start it in-process).
 */
package standin;

import android.location.Location;
import android.ttcat.CpLocationCancalRequest;
import android.ttcat.CpLocationRequest;
import android.ttcat.TTcatManager;

import com.cylavik.socket.client.mms.Mms;
import com.cylavik.socket.client.packet.AdminPackets;
import com.cylavik.socket.client.packet.AudioChannelPackets;
import com.cylavik.socket.client.packet.BusyPackets;
import com.cylavik.socket.client.packet.CpLocationRequestPackets;
import com.cylavik.socket.client.packet.DeviceTooMuchPackets;
import com.cylavik.socket.client.packet.DisconnectPackets;
import com.cylavik.socket.client.packet.HeartBeatPackets;
import com.cylavik.socket.client.packet.HotSpotPackets;
import com.cylavik.socket.client.packet.LocationPackets;
import com.cylavik.socket.client.packet.LogPackets;
import com.cylavik.socket.client.packet.MmsPackets;
import com.cylavik.socket.client.packet.NetPackets;
import com.cylavik.socket.client.packet.OTAPackets;
import com.cylavik.socket.client.packet.Packets;
import com.cylavik.socket.client.packet.PhonePackets;
import com.cylavik.socket.client.packet.PresetPhonePackets;
import com.cylavik.socket.client.packet.SatelitePackgets;
import com.cylavik.socket.client.packet.SosPackets;
import com.cylavik.socket.client.packet.TimePackets;
import com.cylavik.socket.client.status.DeviceConnectStatus;
import com.cylavik.socket.client.utils.DataFormatUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class DeviceStandIn {
    public static final int DEFAULT_PORT = 54321;

    /** Numbers whose calls the far end refuses are listed in "busyNumbers" (comma separated). */
    private static final String[][] DEFAULTS = {
            {"battery", "80"}, {"charging", "0"}, {"cpState", "4"}, {"signal", "-75"}, {"simCount", "1"},
            {"simSn", "89860000000000000001"}, {"ap", "AP_1.0.0"}, {"cp", "CP_1.0.0"}, {"imei", "867000000000001"},
            {"lon", "116.397"}, {"lat", "39.909"}, {"alt", "50"}, {"registerTime", "2024-01-02 03:04:05"},
            {"voice", "1"}, {"speek", "1"}, {"preset", ""}, {"locSwitch", "1"}, {"locType", "16"}, {"bdMode", "0"},
            {"pwdSwitch", "0"}, {"uid", "1"}, {"ssid", "standin"}, {"pwd", "12345678"}, {"audio", "0"}, {"net", "1"},
            {"arfcn", "1234"}, {"mm", "36"}, {"rrc", "81"}, {"ecio", "-8"}, {"maxConnections", "3"},
            {"busyNumbers", ""}, {"ownNumber", "10000"}, {"dialDelayMs", "300"}, {"ringSeconds", "20"},
            {"model", "standin"}, {"manufacturer", "standin"},
            {"customerName", "standin"}, {"customerSubName", "standin"},
            {"sosPhone", ""}, {"sosSms", ""}, {"sosText", ""}, {"sosExtra", ""}};

    private final Map<String, String> model = new LinkedHashMap<>();
    private final List<Conn> conns = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService timer = Executors.newScheduledThreadPool(1, r -> {
        Thread t = new Thread(r, "standin-timer");
        t.setDaemon(true);
        return t;
    });
    private final ServerSocket server;
    private final Map<String, byte[]> logFiles = new TreeMap<>();
    private StringBuilder capture;
    private String captureBase;
    private byte captureMask;
    private long clockOffset;
    private String ringing;
    private ScheduledFuture<?> ringTimeout, cpOvertime;
    private CpLocationRequest cpRequest;

    /** What the phones sent as SMS, each {number, text}, in order. */
    public final List<String[]> smsFromPhones = new CopyOnWriteArrayList<>();
    public volatile String lastDialled;
    /** DTMF keys the phones sent during calls. */
    public final StringBuffer keys = new StringBuffer();

    /** Listens on 127.0.0.1:port with a heartbeat every 5 s. */
    public DeviceStandIn(int port) throws IOException {
        this(port, 5);
    }

    /** Listens on 127.0.0.1:port and sends a heartbeat every heartBeatSeconds. */
    public DeviceStandIn(int port, long heartBeatSeconds) throws IOException {
        for (String[] d : DEFAULTS) model.put(d[0], d[1]);
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptLoop, "standin-accept");
        t.setDaemon(true);
        t.start();
        timer.scheduleWithFixedDelay(() -> toAll(this::heartBeat), heartBeatSeconds, heartBeatSeconds, TimeUnit.SECONDS);
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void close() {
        timer.shutdownNow();
        drop();
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    public synchronized String get(String field) {
        return model.get(field);
    }

    /** Changes the model; the next heartbeat shows it. */
    public synchronized void set(String field, String value) {
        if (!model.containsKey(field)) throw new IllegalArgumentException("no field " + field);
        model.put(field, value);
    }

    /** The terminal rings every connected phone; unanswered after ringSeconds it reports a missed call. */
    public synchronized void ring(String number) {
        ringing = number;
        toAll(k -> {
            k.mode = TTcatManager.CONNECT_MODE_PHONE_INCALL;
            return PhonePackets.getIncallPackets(k.id, st(), (byte) number.length(), number.getBytes(), new byte[0]);
        });
        ringTimeout = timer.schedule(() -> missed(number), num("ringSeconds"), TimeUnit.SECONDS);
    }

    /** The far end hangs up. */
    public synchronized void hangup() {
        for (Conn k : conns) {
            if (!k.inCall && !k.dialing) continue;
            endCall(k);
            byte[] n = k.callNumber.getBytes();
            send(k, make(() -> PhonePackets.getEndCallPackets(k.id, st(), (byte) n.length, n, new byte[0], new byte[0])));
        }
    }

    /** An SMS comes in from number: every phone gets it, split into parts. */
    public synchronized void sms(String number, String text) {
        final long date = now();
        final byte[] n = number.getBytes();
        final List<byte[]> parts = new Mms(n, date, text, false).getMmsListPackets();
        for (int i = 0; i < parts.size(); i++) {
            final int part = i;
            toAll(k -> MmsPackets.getReceiveMmsPackets(k.id, st(), (byte) n.length, n, (byte) parts.size(),
                    (byte) (part + 1), parts.get(part), date));
        }
    }

    /** The network asks for the location; no answer within duration seconds gives an overtime frame. */
    public synchronized void cpLocation(String id, int type, int count, int duration, int posTech, int qosInc, int qos) {
        cpRequest = new CpLocationRequest(on("locSwitch"), id, type, count, count, duration, posTech, qosInc, qos);
        sendCpRequest();
    }

    public synchronized void cpCancel(String id, int reason) {
        int remain = cpRequest == null ? 0 : cpRequest.getRemain();
        cpRequest = null;
        if (cpOvertime != null) cpOvertime.cancel(false);
        toAll(k -> CpLocationRequestPackets.getCpLocCancelPacket(k.id, st(), new CpLocationCancalRequest(id, remain, reason)));
    }

    /** The terminal is busy with another user. */
    public synchronized void busy() {
        toAll(k -> new BusyPackets(k.id, st()));
    }

    /** Closes every phone's connection without a word, as when the terminal switches off. */
    public synchronized void drop() {
        for (Conn k : conns) k.close();
    }

    private interface Frame {
        Packets make(Conn k) throws Exception;
    }

    private interface Build {
        Packets make() throws Exception;
    }

    private synchronized void toAll(Frame f) {
        for (Conn k : conns) {
            try {
                send(k, f.make(k));
            } catch (Exception e) {
                log("frame not built: " + e);
            }
        }
    }

    private synchronized void missed(String number) {
        if (!number.equals(ringing)) return;
        stopRinging();
        toAll(k -> PhonePackets.getMissedCallPackets(k.id, st(), number.getBytes(), now()));
    }

    private void stopRinging() {
        ringing = null;
        if (ringTimeout != null) ringTimeout.cancel(false);
        for (Conn k : conns) if (k.mode == TTcatManager.CONNECT_MODE_PHONE_INCALL) k.mode = TTcatManager.CONNECT_MODE_NORMAL;
    }

    private void endCall(Conn k) {
        k.inCall = k.dialing = false;
        k.mode = TTcatManager.CONNECT_MODE_NORMAL;
    }

    private void sendCpRequest() {
        final CpLocationRequest request = cpRequest;
        toAll(k -> CpLocationRequestPackets.getRequestCpLocPacket(k.id, st(), request));
        if (cpOvertime != null) cpOvertime.cancel(false);
        cpOvertime = timer.schedule(() -> {
            synchronized (this) {
                if (cpRequest != request) return;
                cpRequest = null;
                toAll(k -> CpLocationRequestPackets.getRequestCpLocOvertimePacket(k.id, st()));
            }
        }, request.getDuration(), TimeUnit.SECONDS);
    }

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    private long num(String field) {
        return Long.parseLong(get(field));
    }

    private boolean on(String field) {
        return "1".equals(get(field)) || "true".equals(get(field));
    }

    private boolean hasFix() {
        return !get("lon").isEmpty() && !get("lat").isEmpty() && !"0.00000".equals(get("lon"));
    }

    /** State bytes: battery, CP state, signal (dBm), product type, location switch and type, password switch, uid. */
    private byte[] st() {
        return new byte[]{(byte) num("battery"), (byte) num("cpState"), (byte) num("signal"),
                Packets.ProductType.PRODUCT_TYPE_F930, (byte) (on("locSwitch") ? 1 : 0), (byte) num("locType"),
                (byte) (on("pwdSwitch") ? 1 : 0), (byte) num("uid")};
    }

    private Packets heartBeat(Conn k) throws Exception {
        // A phone that is ringing, dialling or in a call gets only keep-alives (the app ends its call screen on a full one).
        if (k.inCall || k.dialing || k.mode == TTcatManager.CONNECT_MODE_PHONE_INCALL) return HeartBeatPackets.getMeaningHBPackets(k.id, st());
        String location = get("lon") + ";" + get("lat") + ";" + get("alt") + ";" + get("registerTime") + ";"
                + get("voice") + ";" + get("speek") + ";" + get("preset");
        return HeartBeatPackets.getNormalServerPackets(k.id, st(), on("charging"), (int) num("simCount"), get("imei"),
                get("ap"), get("cp"), get("simSn"), location);
    }

    private String otaInfo() throws Exception {
        return new JSONObject().put("customerSubName", get("customerSubName")).put("serialNumber", get("imei"))
                .put("allVersion", get("ap") + "%CP" + get("cp")).put("model", get("model")).put("version", get("ap"))
                .put("customerName", get("customerName")).put("manufacturer", get("manufacturer")).toString();
    }

    private void send(Conn k, Packets p) {
        if (p == null) return;
        byte[] f = p.getTotal();
        note(k, ">", f[17], f[18]);
        try {
            synchronized (k.out) {
                k.out.write(f);
                k.out.flush();
            }
        } catch (IOException e) {
            k.close();
        }
    }

    private void note(Conn k, String way, byte type, byte sub) {
        if (capture == null) return;
        String line = new SimpleDateFormat("HH:mm:ss.SSS").format(now()) + " " + k.id + way + " "
                + (type & 0xFF) + "/" + (sub & 0xFF);
        capture.append(line).append('\n');
    }

    private void log(String s) {
        System.out.println("standin: " + s);
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                synchronized (this) {
                    Conn k = new Conn(s, freeId());
                    if (conns.size() >= num("maxConnections")) {
                        send(k, new DeviceTooMuchPackets(k.id, st()));
                        s.close();
                        continue;
                    }
                    conns.add(k);
                    Thread t = new Thread(k::readLoop, "standin-conn-" + k.id);
                    t.setDaemon(true);
                    t.start();
                }
            } catch (Exception e) {
                if (!server.isClosed()) log("accept: " + e);
            }
        }
    }

    private byte freeId() {
        for (byte id = 1; ; id++) {
            boolean used = false;
            for (Conn k : conns) used |= k.id == id;
            if (!used) return id;
        }
    }

    private final class Conn {
        final Socket socket;
        final DataInputStream in;
        final OutputStream out;
        final byte id;
        String maker = "", name = "", appImei = "", callNumber = "";
        int mode = TTcatManager.CONNECT_MODE_NORMAL;
        int frames, resyncs, otaNext = 1;
        boolean inCall, dialing;
        MessageDigest otaDigest;
        final Map<String, byte[][]> smsParts = new HashMap<>();

        Conn(Socket socket, byte id) throws IOException {
            this.socket = socket;
            this.id = id;
            in = new DataInputStream(socket.getInputStream());
            out = socket.getOutputStream();
        }

        void close() {
            conns.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        void readLoop() {
            byte[] f = new byte[Packets.DATA_LENGTH];
            try {
                while (true) {
                    in.readFully(f);
                    while (!isHead(f)) {
                        resyncs++;
                        System.arraycopy(f, 1, f, 0, f.length - 1);
                        f[f.length - 1] = in.readByte();
                    }
                    frames++;
                    byte[] c = Arrays.copyOfRange(f, 18, 58), b = Arrays.copyOfRange(f, 58, f.length);
                    try {
                        handle(this, f[17], c, b);
                    } catch (Exception e) {
                        log("frame " + f[17] + "/" + c[0] + " not answered: " + e);
                    }
                }
            } catch (IOException e) {
                synchronized (DeviceStandIn.this) {
                    close();
                }
            }
        }
    }

    private static boolean isHead(byte[] f) {
        for (int i = 0; i < Packets.HEAD_LENGTH; i++) if (f[i] != Packets.BUFFER_HEAD[i]) return false;
        return true;
    }

    private static int int4(byte[] a, int offset) {
        return DataFormatUtils.bytes2Int(Arrays.copyOfRange(a, offset, offset + 4));
    }

    private static String text(byte[] a, int offset, int length) {
        return new String(a, offset, length);
    }

    /** Another phone is in a call or an update, so call and update requests get "busy". */
    private boolean busyElsewhere(Conn k) {
        for (Conn o : conns) if (o != k && (o.inCall || o.dialing || o.otaNext > 1)) return true;
        return false;
    }

    private synchronized void handle(Conn k, byte type, byte[] c, byte[] b) throws Exception {
        byte sub = c[0], id = k.id;
        note(k, "<", type, sub);
        if ((type == Packets.FuncType.PHONE_COMMAND || type == Packets.FuncType.OTA_COMMAND) && busyElsewhere(k)) {
            send(k, new BusyPackets(id, st()));
            return;
        }
        switch (type) {
            case Packets.FuncType.HEART_BEAT_COMMAND:
                if (sub == HeartBeatPackets.HB2ndCommand.HB_NORMAL_2ND_COMMAND) hello(k, b);
                send(k, heartBeat(k));
                if (sub == HeartBeatPackets.HB2ndCommand.HB_NORMAL_2ND_COMMAND && num("simCount") == 0)
                    send(k, HeartBeatPackets.getNoSimCardPackets(id, st()));
                return;
            case Packets.FuncType.LOCALTION_COMMAND:
                location(k, sub, b);
                return;
            case Packets.FuncType.PHONE_COMMAND:
                phone(k, sub, c, b);
                return;
            case Packets.FuncType.MMS_COMMAND:
                if (sub == MmsPackets.MMS2ndCommand.MMS_SEND_2ND_COMMAND) smsPart(k, c, b);
                return;
            case Packets.FuncType.SOS_CALL_COMMAND:
                if (sub == SosPackets.Sos2ndCommand.SOS_SET_2ND_COMMAND) {
                    String phone = text(b, 0, int4(c, 1)), smsNumber = text(b, 20, int4(c, 5));
                    int textLength = int4(c, 9);
                    StringBuilder extra = new StringBuilder();
                    for (int i = 0, o = 40 + textLength; i < 4 && o < b.length; i++, o += 1 + (b[o] & 0xFF))
                        extra.append(i == 0 ? "" : ",").append(text(b, o + 1, b[o] & 0xFF));
                    if (phone.isEmpty()) {
                        send(k, SosPackets.getSosSetResultPackets(id, st(), SosPackets.SET_FAILED, "no SOS number".getBytes()));
                        return;
                    }
                    model.put("sosPhone", phone);
                    model.put("sosSms", smsNumber);
                    model.put("sosText", text(b, 40, textLength));
                    model.put("sosExtra", extra.toString());
                    send(k, SosPackets.getSosSetResultPackets(id, st(), SosPackets.SET_SUCCEED, "ok".getBytes()));
                } else if (sub == SosPackets.Sos2ndCommand.SOS_2ND_COMMAND) {
                    String why = num("simCount") == 0 ? "no SIM card" : num("cpState") != 4 ? "not registered" : null;
                    if (why != null) send(k, SosPackets.getSosFailedPackets(id, st(), why.getBytes()));
                }
                return;
            case Packets.FuncType.HOTSPOTS_SETTING_COMMAND:
                int pwdLength = b[0] & 0xFF;
                String pwd = text(b, 1, pwdLength), ssid = text(b, 2 + pwdLength, b[1 + pwdLength] & 0xFF);
                if (pwd.length() < 8) {
                    send(k, HotSpotPackets.getHotSpotResponsePackets(id, st(), (byte) 2, "password < 8".getBytes()));
                    return;
                }
                model.put("ssid", ssid);
                model.put("pwd", pwd);
                send(k, HotSpotPackets.getHotSpotResponsePackets(id, st(), (byte) 1, new byte[0]));
                return;
            case Packets.FuncType.OTA_COMMAND:
                ota(k, sub, c, b);
                return;
            case Packets.FuncType.ADMIN_FUNCTION_COMMAND:
                admin(k, sub);
                return;
            case Packets.FuncType.NET_MANAGEMENT_COMMAND:
                model.put("net", String.valueOf(b[0]));
                send(k, NetPackets.getNetSettingResponsePackets(id, st(), true));
                return;
            case Packets.FuncType.TIME_COMMAND:
                send(k, TimePackets.getTimeResoultPackets(id, st(), (byte) (setClock(sub, b) ? 1 : 2)));
                return;
            case Packets.FuncType.SATELITE_COMMAND:
                if (sub != SatelitePackgets.Satelite2ndCommand.RESTART_CP_2ND_COMMAND) return;
                send(k, SatelitePackgets.getCpRestartResponsePacktets(id, st(), (byte) 1));
                final String cpState = get("cpState");
                model.put("cpState", "0");
                toAll(this::heartBeat);
                timer.schedule(() -> {
                    set("cpState", cpState);
                    toAll(this::heartBeat);
                }, 3, TimeUnit.SECONDS);
                return;
            case Packets.FuncType.LOG_COMMAND:
                log(k, sub, b);
                return;
            case Packets.FuncType.CP_LOCATION_REQUEST_COMMAND:
                if (cpRequest == null) return;
                if (b[0] == 0 && sub == CpLocationRequestPackets.CPLocReq2ndCommand.CP_LOC_REQUEST_OPEN_LOCATION_RESPONSE_2ND_COMMAND)
                    model.put("locSwitch", "1");
                CpLocationRequest r = cpRequest;
                cpRequest = r.getRemain() <= 1 ? null : new CpLocationRequest(on("locSwitch"), r.getId(), r.getRequestType(),
                        r.getCount(), r.getRemain() - 1, r.getDuration(), r.getPosTech(), r.getPosQosInc(), r.getPosQos());
                if (cpOvertime != null) cpOvertime.cancel(false);
                if (cpRequest != null) sendCpRequest();
                return;
            case Packets.FuncType.PRESET_PHONE_COMMAND:
                String number = text(b, 1, b[0] & 0xFF);
                boolean ok = number.length() <= Packets.PHONE_NUM_MAX_LENGTH;
                if (ok) model.put("preset", number);
                send(k, PresetPhonePackets.getPresetResponsePackets(id, st(), (byte) (ok ? 1 : 2), number.getBytes()));
                return;
            case Packets.FuncType.AUDIO_CHANNEL_COMMAND:
                model.put("audio", String.valueOf(b[0]));
                send(k, AudioChannelPackets.getAudioChannelSettingResponsePackets(id, st(), b[0] == 1));
                return;
            case Packets.FuncType.DISCONNECT_COMMAND:
                send(k, new DisconnectPackets(id, st()));
                k.close();
        }
    }

    /** The phone's association heartbeat: IMEI(15) | 8 | version(8) | maker | name | [phone location]. */
    private void hello(Conn k, byte[] b) {
        if (b[15] != 8) return;
        k.appImei = text(b, 0, 15);
        int o = 24;
        k.maker = text(b, o + 1, b[o] & 0xFF);
        o += 1 + (b[o] & 0xFF);
        k.name = text(b, o + 1, b[o] & 0xFF);
        o += 1 + (b[o] & 0xFF);
        if ((b[o] & 0xFF) > 0 && !hasFix()) {
            String[] p = text(b, o + 1, b[o] & 0xFF).split("\\*");
            model.put("lon", p[0]);
            model.put("lat", p[1]);
            model.put("alt", p[2]);
        }
    }

    private void location(Conn k, byte sub, byte[] b) throws Exception {
        switch (sub) {
            case LocationPackets.Location2ndCommand.LOCATION_REQUEST_2ND_COMMAND:
                model.put("locType", String.valueOf(b[0]));
                String why = !on("locSwitch") ? "switch off" : !hasFix() ? "no fix" : null;
                Location fix = null;
                if (why == null) {
                    fix = new Location("standin");
                    fix.setLongitude(Double.parseDouble(get("lon")));
                    fix.setLatitude(Double.parseDouble(get("lat")));
                }
                send(k, LocationPackets.getResponsePackets(k.id, st(), fix, why == null ? null : why.getBytes()));
                return;
            case LocationPackets.Location2ndCommand.LOCATION_TYPE_REQUEST_2ND_COMMAND:
                send(k, LocationPackets.getTypeResponsePackets(k.id, st(), (byte) num("locType"), (byte) (on("locSwitch") ? 1 : 0)));
                return;
            case LocationPackets.Location2ndCommand.LOCATION_SWITCH_2ND_COMMAND:
                model.put("locSwitch", String.valueOf(b[0]));
                send(k, LocationPackets.getSwitchResultPackets(k.id, st(), (byte) 1));
                return;
            case LocationPackets.Location2ndCommand.LOCATION_REPORT_2ND_COMMAND:
                send(k, LocationPackets.getLocRepPackets(k.id, st(), (byte) (!on("locSwitch") ? 1 : hasFix() ? 0 : 4)));
                return;
            case LocationPackets.Location2ndCommand.BD_MODEL_REQUEST_2ND_COMMAND:
                model.put("bdMode", String.valueOf(b[0]));
                send(k, LocationPackets.setBDResultPackets(k.id, st(),
                        b[0] == 1 ? LocationPackets.BdType.SOFTWARE : LocationPackets.BdType.HARDWARE, (byte) 1));
        }
    }

    private void phone(final Conn k, byte sub, byte[] c, byte[] b) throws Exception {
        // In a call frame c[1] is a key ('*' = 42 would reach past the command area as a length).
        final String number = text(c, 2, Math.min(c[1] & 0xFF, c.length - 2));
        switch (sub) {
            case PhonePackets.Phone2ndCommand.DIAL_2ND_COMMAND:
                lastDialled = number;
                k.callNumber = number;
                k.dialing = true;
                k.mode = TTcatManager.CONNECT_MODE_PHONE_DIAL_CALLING;
                send(k, PhonePackets.getDialPackets(k.id, st(), (byte) number.length(), number.getBytes(), new byte[0]));
                timer.schedule(() -> answer(k, number), num("dialDelayMs"), TimeUnit.MILLISECONDS);
                return;
            case PhonePackets.Phone2ndCommand.IN_CAllING_2ND_COMMAND:
                if (!k.inCall) return;
                if (c[1] != PhonePackets.USELESS_BT_KEY) keys.append(c[1] >= 0 && c[1] <= 9 ? (char) ('0' + c[1]) : (char) c[1]);
                send(k, PhonePackets.getInCallingPackets(k.id, st(), PhonePackets.USELESS_BT_KEY, b));
                return;
            case PhonePackets.Phone2ndCommand.END_CAll_2ND_COMMAND:
                endCall(k);
                byte[] n = k.callNumber.getBytes();
                send(k, PhonePackets.getEndCallPackets(k.id, st(), (byte) n.length, n, new byte[0], new byte[0]));
                return;
            case PhonePackets.Phone2ndCommand.REDAY_INCAll_2ND_COMMAND:
                if (ringing == null) return;
                k.callNumber = ringing;
                stopRinging();
                k.inCall = true;
                k.mode = TTcatManager.CONNECT_MODE_PHONE_IN_CALLING;
                send(k, PhonePackets.getInCallingPackets(k.id, st(), PhonePackets.USELESS_BT_KEY, new byte[0]));
                for (Conn o : conns)
                    if (o != k) send(o, PhonePackets.getEndCallPackets(o.id, st(), (byte) 0, new byte[0], new byte[0], new byte[0]));
                return;
            case PhonePackets.Phone2ndCommand.REJECT_CAll_2ND_COMMAND:
                if (ringing == null) return;
                String caller = ringing;
                stopRinging();
                int textLength = int4(c, 2 + (c[1] & 0xFF));
                if (textLength > 0) smsFromPhones.add(new String[]{caller, new String(b, 0, textLength, StandardCharsets.UTF_8)});
        }
    }

    /** After dialDelayMs the far end answers, or refuses when the number is in busyNumbers. */
    private synchronized void answer(Conn k, String number) {
        if (!k.dialing || !conns.contains(k)) return;
        k.dialing = false;
        if (Arrays.asList(get("busyNumbers").split(",")).contains(number)) {
            endCall(k);
            send(k, make(() -> PhonePackets.getRejectPackets(k.id, st(), (byte) number.length(), number.getBytes(), new byte[0])));
            return;
        }
        k.inCall = true;
        k.mode = TTcatManager.CONNECT_MODE_PHONE_IN_CALLING;
        send(k, make(() -> PhonePackets.getInCallingPackets(k.id, st(), PhonePackets.USELESS_BT_KEY, new byte[0])));
    }

    private Packets make(Build build) {
        try {
            return build.make();
        } catch (Exception e) {
            log("frame not built: " + e);
            return null;
        }
    }

    /** One part of an SMS the phone sends; the whole message is answered with the date it carried. */
    private void smsPart(Conn k, byte[] c, byte[] b) throws Exception {
        String number = text(c, 2, c[1] & 0xFF);
        int total = c[22] & 0xFF, part = c[23] & 0xFF;
        byte[] date = Arrays.copyOfRange(c, 26, 34);
        if (number.isEmpty() || part < 1 || part > total) {
            send(k, MmsPackets.getMmsResonesePackets(k.id, st(), (byte) 2, date));
            return;
        }
        String key = number + "/" + DataFormatUtils.bytes2Long(date);
        byte[][] parts = k.smsParts.get(key);
        if (parts == null) k.smsParts.put(key, parts = new byte[total][]);
        parts[part - 1] = Arrays.copyOf(b, ((c[24] & 0xFF) << 8) | (c[25] & 0xFF));
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            if (p == null) return;
            all.write(p);
        }
        k.smsParts.remove(key);
        String text = all.toString("UTF-8");
        smsFromPhones.add(new String[]{number, text});
        send(k, MmsPackets.getMmsResonesePackets(k.id, st(), (byte) 1, date));
        if (number.equals(get("ownNumber"))) sms(number, text);
    }

    private void ota(Conn k, byte sub, byte[] c, byte[] b) throws Exception {
        if (sub == OTAPackets.OTA2ndCommand.OTA_INVOKE_DI_2ND_COMMAND) {
            send(k, OTAPackets.deviceInfoPackets(k.id, st(), otaInfo().getBytes()));
            return;
        }
        boolean cp = sub == OTAPackets.OTA2ndCommand.OTA_PACKETS_CP_2ND_COMMAND;
        if (!cp && sub != OTAPackets.OTA2ndCommand.OTA_PACKETS_AP_2ND_COMMAND) return;
        int total = int4(c, 1), seq = int4(c, 5), length = int4(c, 9);
        if (seq != k.otaNext || length <= 0 || length > b.length || seq > total) {
            String why = "chunk " + seq + "/" + total + " (" + length + " bytes), expected chunk " + k.otaNext;
            k.otaNext = 1;
            k.mode = TTcatManager.CONNECT_MODE_NORMAL;
            send(k, OTAPackets.getOTAFailedPackets(k.id, st(), why.getBytes()));
            return;
        }
        if (seq == 1) k.otaDigest = MessageDigest.getInstance("MD5");
        k.otaDigest.update(b, 0, length);
        k.otaNext++;
        k.mode = cp ? TTcatManager.CONNECT_MODE_OTA_CP : TTcatManager.CONNECT_MODE_OTA_AP;
        if (seq < total) return;
        k.otaNext = 1;
        k.mode = TTcatManager.CONNECT_MODE_NORMAL;
        send(k, OTAPackets.getOTAUpdateingPackets(k.id, st()));
        send(k, OTAPackets.getOtaUpdateResultPackets(k.id, st(), (byte) 0, new byte[0]));
        String field = cp ? "cp" : "ap";
        model.put(field, get(field) + "-" + DataFormatUtils.byte2HexString(k.otaDigest.digest(), 4));
    }

    private void admin(Conn k, byte sub) throws Exception {
        switch (sub) {
            case AdminPackets.Admin2ndCommand.ADMIN_SATELLITE_INFO_REQUEST_2ND_COMMAND:
                send(k, AdminPackets.getAdminSatellitePackets(k.id, st(), (byte) num("signal"), (int) num("arfcn"),
                        (byte) num("mm"), (byte) num("rrc"), (byte) num("simCount"), (int) num("ecio")));
                return;
            case AdminPackets.Admin2ndCommand.ADMIN_CONNECT_INFO_REQUEST_2ND_COMMAND:
                List<DeviceConnectStatus> phones = new ArrayList<>();
                for (Conn o : conns) phones.add(new DeviceConnectStatus(o.maker, o.name, o.appImei, o.mode));
                send(k, AdminPackets.getAdminConnectPackets(k.id, st(), phones.size(), phones));
                return;
            case AdminPackets.Admin2ndCommand.ADMIN_NV_INFO_REQUEST_2ND_COMMAND:
                send(k, AdminPackets.getAdminNvPackets(k.id, st(), get("simSn").getBytes(), get("imei").getBytes()));
                return;
            case AdminPackets.Admin2ndCommand.ADMIN_LOCATION_INFO_REQUEST_2ND_COMMAND:
                send(k, AdminPackets.getAdminLocationPackets(k.id, st(), on("locSwitch"), (byte) (on("locSwitch") ? 1 : 127),
                        (byte) num("locType"), (get("lon") + "," + get("lat")).getBytes()));
                return;
            case AdminPackets.Admin2ndCommand.ADMIN_DROPOUT_INFO_REQUEST_2ND_COMMAND:
                send(k, AdminPackets.getAdminDropoutRatePackets(k.id, st(), k.frames == 0 ? 0 : k.resyncs / (double) k.frames));
        }
    }

    /** "YYYYMMDD" or "HHMM", checked as TimePackets checks them; the terminal's clock keeps the offset. */
    private boolean setClock(byte sub, byte[] b) {
        Calendar clock = Calendar.getInstance();
        clock.setTimeInMillis(now());
        if (sub == TimePackets.Time2ndCommand.TIME_DATE_SET_2ND_COMMAND) {
            String date = text(b, 0, 8);
            if (!DataFormatUtils.isValidDate(date)) return false;
            clock.set(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)) - 1,
                    Integer.parseInt(date.substring(6, 8)));
        } else if (sub == TimePackets.Time2ndCommand.TIME_TIME_SET_2ND_COMMAND) {
            String time = text(b, 0, 4);
            if (!time.matches("([01][0-9]|2[0-3])[0-5][0-9]")) return false;
            clock.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(0, 2)));
            clock.set(Calendar.MINUTE, Integer.parseInt(time.substring(2, 4)));
        } else {
            return false;
        }
        clockOffset = clock.getTimeInMillis() - System.currentTimeMillis();
        return true;
    }

    private void log(Conn k, byte sub, byte[] b) throws Exception {
        byte id = k.id;
        String name = text(b, 1, b[0] & 0xFF);
        switch (sub) {
            case LogPackets.Log2ndCommand.LOG_OPEN_2ND_COMMAND:
                if (capture != null) {
                    send(k, LogPackets.getLogOpenResultPackets(id, st(), (byte) 2));
                    return;
                }
                capture = new StringBuilder();
                captureBase = name;
                captureMask = b[1 + (b[0] & 0xFF)];
                send(k, LogPackets.getLogOpenResultPackets(id, st(), (byte) 1));
                return;
            case LogPackets.Log2ndCommand.LOG_CLOSE_2ND_COMMAND:
                if (capture == null) {
                    send(k, LogPackets.getLogCloseResultPackets(id, st(), (byte) 2, new byte[0]));
                    return;
                }
                String file = captureBase + ((captureMask & 0x08) != 0 ? "_all.log" : (captureMask & 0x01) != 0 ? "_main.log"
                        : (captureMask & 0x02) != 0 ? "_radio.log" : (captureMask & 0x04) != 0 ? "_important.log" : "_all.log");
                logFiles.put(file, capture.toString().getBytes());
                capture = null;
                send(k, LogPackets.getLogCloseResultPackets(id, st(), (byte) 1, file.getBytes()));
                return;
            case LogPackets.Log2ndCommand.LOG_SWITCH_STATE_REQUEST_2ND_COMMAND:
                send(k, LogPackets.getLogSwitchStatePackets(id, st(), (byte) (capture != null ? 1 : 0)));
                return;
            case LogPackets.Log2ndCommand.LOG_REQUEST_2ND_COMMAND:
                byte[] data = logFiles.get(name);
                if (data == null || data.length == 0) {
                    send(k, LogPackets.getLogNoFilePackets(id, st()));
                    return;
                }
                int total = (data.length + Packets.MAX_BUFFER_LENGTH - 1) / Packets.MAX_BUFFER_LENGTH;
                for (int seq = 1; seq <= total; seq++)
                    send(k, LogPackets.getLogTranslatePackets(id, st(), total, seq, Arrays.copyOfRange(data,
                            (seq - 1) * Packets.MAX_BUFFER_LENGTH, Math.min(data.length, seq * Packets.MAX_BUFFER_LENGTH))));
                return;
            case LogPackets.Log2ndCommand.LOG_FILE_DELETE_2ND_COMMAND:
                send(k, LogPackets.getLogFileDeletedResultPackets(id, st(), (byte) (logFiles.remove(name) != null ? 1 : 2)));
                return;
            case LogPackets.Log2ndCommand.LOG_GET_ERROR_LOG_REQUEST_2ND_COMMAND:
                send(k, LogPackets.getLogErrorFilePackets(id, st(), new ArrayList<>(logFiles.keySet())));
        }
    }
}
