/*
 * Stand-in for HP's wlmcomd, the daemon on each HP-UX host that the Workload
 * Manager GUI talks to. It is not part of the GUI: it runs wlmd / wlmpard for
 * no real host and manages no real resources, but speaks wlmcomd's protocol on
 * this machine, so that every host job of the GUI can run. It follows what the
 * GUI sends through com.hp.wrm.utils.WLMRemoteCommand and what the parsers and
 * factories of com.hp.wrm.parsers and com.hp.wrm.config read from its replies.
 * The files it reads and writes lie in a folder that stands for the host's disk;
 * the activated configurations and the monitoring samples are computed here.
 *
 * Run: java stubs/wlmcomd/wlmcomd/Wlmcomd.java --disk DIR --login L --password P
 *      [--bind ADDR] [--port N] [--plain] [--partitions HOST[:PORT],...] [--cpus N]
 * Without --plain it listens with SSL; the key store comes from the standard
 * javax.net.ssl.keyStore and javax.net.ssl.keyStorePassword properties.
 */
package wlmcomd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import javax.net.ssl.SSLServerSocketFactory;

public class Wlmcomd {

    final String login;
    final String password;
    final Path disk;
    final String[] partitions;
    final int cpus;
    final ServerSocket server;

    /** What runs on this host: wlmd (WLM) and wlmpard (PAR). */
    final Daemon wlmd = new Daemon();
    final Daemon wlmpard = new Daemon();

    public Wlmcomd(String bind, int port, boolean plain, String login, String password, Path disk,
                   String[] partitions, int cpus) throws IOException {
        this.login = login;
        this.password = password;
        this.disk = disk;
        this.partitions = partitions;
        this.cpus = cpus;
        InetAddress address = InetAddress.getByName(bind);
        server = plain ? new ServerSocket(port, 50, address)
            : SSLServerSocketFactory.getDefault().createServerSocket(port, 50, address);
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> opts = new HashMap<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--plain")) {
                opts.put("plain", "1");
            } else if (args[i].startsWith("--") && i + 1 < args.length) {
                opts.put(args[i].substring(2), args[++i]);
            }
        }
        if (!opts.containsKey("disk") || !opts.containsKey("login") || !opts.containsKey("password")) {
            System.err.println("usage: Wlmcomd --disk DIR --login L --password P [--bind ADDR] [--port N] [--plain]"
                + " [--partitions HOST[:PORT],...] [--cpus N]");
            System.exit(2);
        }
        String list = opts.getOrDefault("partitions", "");
        Wlmcomd comd = new Wlmcomd(opts.getOrDefault("bind", "127.0.0.1"),
            Integer.parseInt(opts.getOrDefault("port", "9692")), opts.containsKey("plain"),
            opts.get("login"), opts.get("password"), Paths.get(opts.get("disk")),
            list.isEmpty() ? new String[0] : list.split(","),
            Integer.parseInt(opts.getOrDefault("cpus", "4")));
        System.out.println("wlmcomd stand-in listening on " + comd.server.getLocalSocketAddress());
        comd.serve();
    }

    /** Accepts connections until the server socket is closed. */
    public void serve() {
        try {
            while (true) {
                Socket socket = server.accept();
                Thread t = new Thread(() -> handle(socket));
                t.setDaemon(true);
                t.start();
            }
        } catch (IOException closed) {
            // stopped
        }
    }

    public void start() {
        Thread t = new Thread(this::serve);
        t.setDaemon(true);
        t.start();
    }

    public void stop() throws IOException {
        server.close();
    }

    /** The host's disk: a path the GUI names, inside the disk folder. */
    Path file(String path) {
        return disk.resolve(path.replaceFirst("^/+", "")).normalize();
    }

    void handle(Socket socket) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
            Writer out = new OutputStreamWriter(s.getOutputStream());
            if (!"3".equals(in.readLine())) {
                send(out, "NAK\n");
                return;
            }
            send(out, "ACK\n");
            String user = in.readLine();
            String pass = in.readLine();
            if (!login.equals(user) || !password.equals(pass)) {
                send(out, "NAK\n");
                return;
            }
            send(out, "ACK\n");
            String keyword = in.readLine();
            int count = Integer.parseInt(in.readLine().trim());
            char[] chars = new char[count];
            for (int n = 0; n < count;) {
                int r = in.read(chars, n, count - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            String params = count == 0 ? "" : new String(chars, 0, count - 1);
            if (keyword.equals("WLMMON")) {
                monitor(out);
            } else {
                send(out, answer(keyword, params));
            }
        } catch (IOException | RuntimeException e) {
            // the client went away
        }
    }

    static void send(Writer out, String text) throws IOException {
        out.write(text);
        out.flush();
    }

    /** The reply to every command but WLMMON. */
    String answer(String keyword, String params) throws IOException {
        boolean par = keyword.startsWith("PAR");
        Daemon daemon = par ? wlmpard : wlmd;
        switch (keyword) {
            case "WLMCONF_READ":
            case "PARCONF_READ":
                if (params.isEmpty()) {
                    Config active = daemon.active();
                    return active == null ? "" : active.toXml();
                }
                return read(params, par).toXml();
            case "WLMCONF_PATH_READ":
            case "PARCONF_PATH_READ":
                return daemon.activePath() == null ? "" : daemon.activePath() + "\n";
            case "WLMCONF_CHECK":
            case "PARCONF_CHECK":
                Config checked = Config.parse(params, par);
                checked.check();
                return checked.errorsXml();
            case "FILE_WRITE":
                int newline = params.indexOf('\n');
                String path = newline < 0 ? params : params.substring(0, newline);
                try {
                    Files.createDirectories(file(path).getParent());
                    Files.write(file(path), params.substring(newline + 1).getBytes());
                    return "";
                } catch (IOException | RuntimeException e) {
                    return "1 FILE_WRITE cannot write " + path + ": " + e + "\n";
                }
            case "WLM_RUN":
            case "PAR_RUN":
                return run(daemon, params.isEmpty() ? new String[0] : params.split("\n"), par);
            case "PARCONF_PLIST_READ":
                return partitionList();
            default:
                return "unknown command " + keyword + "\n";
        }
    }

    /** Reads a configuration file from the disk; a missing or bad file gives errors. */
    Config read(String path, boolean par) {
        try {
            return Config.parse(new String(Files.readAllBytes(file(path))), par);
        } catch (IOException e) {
            Config missing = new Config(par);
            missing.errors.add("cannot read " + path);
            return missing;
        }
    }

    /** WLM_RUN / PAR_RUN: -a path [options], -A [options], -k. Every line printed is an error. */
    String run(Daemon daemon, String[] args, boolean par) {
        String name = par ? "wlmpard" : "wlmd";
        if (args.length == 0) {
            return name + ": no option given\n";
        }
        List<String> options = Arrays.asList(args).subList(1, args.length);
        switch (args[0]) {
            case "-a":
                if (args.length < 2) {
                    return name + ": -a needs a configuration file\n";
                }
                Config config = read(args[1], par);
                config.check();
                if (!config.errors.isEmpty()) {
                    StringBuilder errors = new StringBuilder();
                    for (String error : config.errors) {
                        errors.append(name).append(": ").append(args[1]).append(": ").append(error).append("\n");
                    }
                    return errors.toString();
                }
                daemon.activate(args[1], config, options.subList(1, options.size()));
                return "";
            case "-A":
                return daemon.reactivate(options) ? "" : name + ": there is no configuration to re-activate\n";
            case "-k":
                daemon.stop();
                return "";
            default:
                return name + ": unknown option " + args[0] + "\n";
        }
    }

    /** The partitions that this host's global arbiter manages. */
    String partitionList() {
        StringBuilder xml = new StringBuilder("<partition_set_defs>");
        if (partitions.length > 0) {
            xml.append("<partition_set><ps_config>");
            for (String partition : partitions) {
                String[] hostPort = partition.trim().split(":");
                xml.append("<partition hostname=\"").append(Config.escape(hostPort[0])).append("\"><p_config><p_port>")
                   .append(hostPort.length > 1 ? hostPort[1] : String.valueOf(server.getLocalPort()))
                   .append("</p_port></p_config></partition>");
            }
            xml.append("</ps_config></partition_set>");
        }
        return xml.append("</partition_set_defs>").toString();
    }

    /**
     * WLMMON: one wlmstat sample per wlm_interval of the active WLM configuration,
     * until WLM stops (the socket closes mid-document) or the client goes away.
     * A (re)activation closes the session and opens a new one.
     */
    void monitor(Writer out) throws IOException {
        Daemon.State state = wlmd.state();
        if (state == null) {
            return;
        }
        Simulation simulation = new Simulation(state.config, cpus);
        String message = startMessage(state);
        send(out, "<wlmmon><session>");
        while (true) {
            send(out, simulation.sample(System.currentTimeMillis() / 1000, state.passive,
                                        server.getInetAddress().getHostAddress()) + message);
            message = "";
            try {
                Thread.sleep(state.config.interval() * 1000L);
            } catch (InterruptedException e) {
                return;
            }
            Daemon.State now = wlmd.state();
            if (now == null) {
                return;
            }
            if (now != state) {
                state = now;
                simulation = new Simulation(state.config, cpus);
                message = startMessage(state);
                send(out, "</session><session>");
            }
        }
    }

    static String startMessage(Daemon.State state) {
        String date = new SimpleDateFormat("MM/dd/yy HH:mm:ss").format(new Date());
        return "<wlmmsg>\n" + Config.escape(date + " [I] (wlmd) WLM started with configuration " + state.path
            + (state.passive ? " in passive mode" : "")) + "\n</wlmmsg>";
    }

    /** wlmd or wlmpard on this host: the active configuration, and the last one. */
    static class Daemon {
        private State active;
        private State last;

        static class State {
            final String path;
            final Config config;
            final boolean passive;

            State(String path, Config config, List<String> options) {
                this.path = path;
                this.config = config;
                this.passive = options.contains("-p");
            }
        }

        synchronized State state() {
            return active;
        }

        synchronized Config active() {
            return active == null ? null : active.config;
        }

        synchronized String activePath() {
            return active == null ? null : active.path;
        }

        synchronized void activate(String path, Config config, List<String> options) {
            active = last = new State(path, config, options);
        }

        synchronized boolean reactivate(List<String> options) {
            if (last == null) {
                return false;
            }
            active = last = new State(last.path, last.config, options);
            return true;
        }

        synchronized void stop() {
            active = null;
        }
    }

    /**
     * A configuration, read from the text the GUI writes (PartitionConfiguration.getConfig) and given
     * back as the XML the GUI reads.
     */
    static class Config {
        final boolean par;
        final List<String> errors = new ArrayList<>();
        final List<String> warnings = new ArrayList<>();
        final Map<String, String> global = new LinkedHashMap<>();
        final List<String[]> tunables = new ArrayList<>();          // name, metric, slo, value
        final Map<String, Map<String, String>> groups = new LinkedHashMap<>();
        final List<String[]> disks = new ArrayList<>();             // group, disk, shares
        final Map<String, List<String[]>> lists = new LinkedHashMap<>(); // apps, users, uxgrp, scomp, procmap
        final Map<String, Map<String, String>> slos = new LinkedHashMap<>();
        final Map<String, String> parSettings = new LinkedHashMap<>();

        static final List<String> GROUP_LISTS =
            Arrays.asList("gmincpu", "gmaxcpu", "weight", "gminmem", "gmaxmem", "memweight");
        static final List<String> RESERVED = Arrays.asList("PRM_SYS", "OTHERS", "_IDLE_");

        Config(boolean par) {
            this.par = par;
        }

        static Config parse(String text, boolean par) {
            Config config = new Config(par);
            try {
                config.read(text.replaceAll("#[^\n]*", ""));
            } catch (IllegalArgumentException e) {
                config.errors.add(e.getMessage());
            }
            return config;
        }

        private void read(String text) {
            int pos = 0;
            while (true) {
                while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                    pos++;
                }
                if (pos >= text.length()) {
                    return;
                }
                int brace = text.indexOf('{', pos);
                int semicolon = text.indexOf(';', pos);
                if (brace >= 0 && (semicolon < 0 || brace < semicolon)) {
                    int end = text.indexOf('}', brace);
                    if (end < 0) {
                        throw error(text, brace, "missing '}'");
                    }
                    block(text, pos, text.substring(pos, brace).trim().split("\\s+"), text.substring(brace + 1, end));
                    pos = end + 1;
                } else if (semicolon >= 0) {
                    String[] kv = keyValue(text, pos, text.substring(pos, semicolon));
                    if (par) {
                        throw error(text, pos, "only a par structure is allowed here");
                    }
                    global.put(kv[0], kv[1]);
                    pos = semicolon + 1;
                } else {
                    throw error(text, pos, "missing ';'");
                }
            }
        }

        static IllegalArgumentException error(String text, int pos, String message) {
            int line = 1;
            for (int i = 0; i < pos && i < text.length(); i++) {
                if (text.charAt(i) == '\n') {
                    line++;
                }
            }
            return new IllegalArgumentException("line " + line + ": syntax error: " + message);
        }

        static String[] keyValue(String text, int pos, String statement) {
            int eq = statement.indexOf('=');
            if (eq < 0 || statement.substring(0, eq).trim().isEmpty() || statement.substring(eq + 1).trim().isEmpty()) {
                throw error(text, pos, "expected 'keyword = value;' in '" + statement.trim() + "'");
            }
            return new String[] {statement.substring(0, eq).trim(), statement.substring(eq + 1).trim().replaceAll("\\s+", " ")};
        }

        private void block(String text, int pos, String[] head, String body) {
            String kind = head[0];
            if (par != kind.equals("par") || !Arrays.asList("tune", "prm", "slo", "par").contains(kind)
                || head.length > (kind.equals("tune") ? 3 : kind.equals("slo") ? 2 : 1)
                || (kind.equals("slo") && head.length < 2)) {
                throw error(text, pos, "unexpected '" + String.join(" ", head) + " {'");
            }
            Map<String, String> slo = new LinkedHashMap<>();
            if (kind.equals("slo")) {
                slos.put(head[1], slo);
            }
            for (String statement : body.split(";")) {
                if (statement.trim().isEmpty()) {
                    continue;
                }
                String[] kv = keyValue(text, pos, statement);
                if (kind.equals("tune")) {
                    tunables.add(new String[] {kv[0], head.length > 1 ? head[1] : null, head.length > 2 ? head[2] : null, kv[1]});
                } else if (kind.equals("slo")) {
                    slo.put(kv[0], kv[1]);
                } else if (kind.equals("par")) {
                    parSettings.put(kv[0], kv[1]);
                } else {
                    prm(text, pos, kv[0], kv[1]);
                }
            }
        }

        /** One prm list: entries separated by ',', fields by ':'. */
        private void prm(String text, int pos, String key, String value) {
            for (String entry : value.split(",")) {
                String[] f = entry.trim().split("\\s*:\\s*");
                if (f.length < 2) {
                    throw error(text, pos, "expected 'name : value' in " + key + " entry '" + entry.trim() + "'");
                }
                if (key.equals("groups")) {
                    Map<String, String> group = group(f[0]);
                    if (f[1].equals("PSET")) {
                        group.put("pg_type", "PSET");
                        if (f.length > 2) {
                            group.put("pg_lcpu", f[2].replaceAll(".*=\\s*", ""));
                        }
                    } else {
                        group.put("pg_type", "FSS");
                        group.put("pg_groupid", f[1]);
                    }
                } else if (GROUP_LISTS.contains(key)) {
                    group(f[0]).put("pg_" + key, f[1]);
                } else if (key.equals("disks")) {
                    String[] diskShares = f[1].split(" ");
                    disks.add(new String[] {f[0], diskShares[0], diskShares[diskShares.length - 1]});
                } else if (Arrays.asList("apps", "users", "uxgrp", "scomp", "procmap").contains(key)) {
                    List<String> fields = new ArrayList<>(Arrays.asList(f[0]));
                    fields.addAll(Arrays.asList(f[1].split(" ")));
                    lists.computeIfAbsent(key, k -> new ArrayList<>()).add(fields.toArray(new String[0]));
                } else {
                    throw error(text, pos, "unknown prm keyword '" + key + "'");
                }
            }
        }

        private Map<String, String> group(String name) {
            return groups.computeIfAbsent(name, k -> new LinkedHashMap<>());
        }

        /** Every workload group that the configuration names must be defined. */
        void check() {
            List<String> named = new ArrayList<>();
            for (Map.Entry<String, Map<String, String>> group : groups.entrySet()) {
                if (!group.getValue().containsKey("pg_type")) {
                    named.add(group.getKey());
                }
            }
            for (String[] disk : disks) {
                named.add(disk[0]);
            }
            for (Map.Entry<String, List<String[]>> list : lists.entrySet()) {
                for (String[] f : list.getValue()) {
                    if (list.getKey().equals("users")) {
                        named.addAll(Arrays.asList(f).subList(1, f.length));
                    } else {
                        named.add(list.getKey().equals("uxgrp") || list.getKey().equals("scomp") ? f[1] : f[0]);
                    }
                }
            }
            for (Map<String, String> slo : slos.values()) {
                if (slo.containsKey("entity")) {
                    named.add(entityGroup(slo));
                }
            }
            for (String name : named) {
                if (!RESERVED.contains(name) && (!groups.containsKey(name) || !groups.get(name).containsKey("pg_type"))) {
                    String error = "workload group '" + name + "' is not defined";
                    if (!errors.contains(error)) {
                        errors.add(error);
                    }
                }
            }
            // The groups' minimum CPU shares may not sum to more than the whole: wlmd scales them down.
            double mincpu = 0;
            for (Map<String, String> group : groups.values()) {
                mincpu += Simulation.number(group.get("pg_gmincpu"), 0);
            }
            if (mincpu > 100 && !absoluteUnits()) {
                warnings.add("the gmincpu values sum to " + mincpu + ", more than 100: they are scaled down");
            }
        }

        /** A global tunable's value, or null. */
        String tunable(String name) {
            for (String[] t : tunables) {
                if (t[0].equals(name) && t[1] == null && t[2] == null) {
                    return t[3];
                }
            }
            return null;
        }

        /** Seconds between samples: wlm_interval, 60 where none is set. */
        int interval() {
            return (int) Simulation.number(tunable("wlm_interval"), 60);
        }

        /**
         * CPU in absolute units (100 per core) rather than per cent of the host: set by
         * absolute_cpu_units, or implied by a primary host, no PRM groups, a PSET group with
         * weight, gmincpu or gmaxcpu, or an SLO on a PSET group (as config/PartitionFactory reads it).
         */
        boolean absoluteUnits() {
            boolean implied = "1".equals(tunable("absolute_cpu_units")) || global.containsKey("primary_host") || groups.isEmpty();
            for (Map<String, String> group : groups.values()) {
                implied |= "PSET".equals(group.get("pg_type")) && (group.containsKey("pg_weight")
                    || group.containsKey("pg_gmincpu") || group.containsKey("pg_gmaxcpu"));
            }
            for (Map<String, String> slo : slos.values()) {
                implied |= "PSET".equals(groups.getOrDefault(entityGroup(slo), new HashMap<>()).get("pg_type"));
            }
            return implied;
        }

        static String entityGroup(Map<String, String> slo) {
            String[] words = slo.getOrDefault("entity", "").split(" ");
            return words[words.length - 1];
        }

        static String escape(String s) {
            return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        }

        static void leaf(StringBuilder xml, String name, String text) {
            xml.append('<').append(name).append('>').append(escape(text)).append("</").append(name).append('>');
        }

        String root() {
            return par ? "localwlmpar" : "localwlm";
        }

        /** Only the errors and warnings: the answer to a check. */
        String errorsXml() {
            StringBuilder xml = new StringBuilder("<" + root() + ">");
            for (String error : errors) {
                xml.append("<cfgerr><![CDATA[").append(error).append("\n]]></cfgerr>");
            }
            for (String warning : warnings) {
                xml.append("<cfgwrn><![CDATA[").append(warning).append("\n]]></cfgwrn>");
            }
            return xml.append("</").append(root()).append(">").toString();
        }

        /** The whole configuration, or its errors when it cannot be read. */
        String toXml() {
            if (!errors.isEmpty()) {
                return errorsXml();
            }
            StringBuilder xml = new StringBuilder("<" + root() + "><activecfg>");
            if (par) {
                xml.append("<par>");
                parSettings.forEach((k, v) -> leaf(xml, k, v));
                xml.append("</par>");
            }
            if (!global.isEmpty()) {
                xml.append("<global><g_config>");
                for (Map.Entry<String, String> e : global.entrySet()) {
                    if (e.getKey().equals("version")) {
                        leaf(xml, "g_slo_syntax_version", e.getValue());
                    } else if (e.getKey().equals("primary_host")) {
                        String[] hostPort = e.getValue().split("\\s*:\\s*");
                        leaf(xml, "g_primary_host", hostPort[0]);
                        if (hostPort.length > 1) {
                            leaf(xml, "g_primary_host_port", hostPort[1]);
                        }
                    } else {
                        leaf(xml, "g_" + e.getKey(), e.getValue());
                    }
                }
                xml.append("</g_config></global>");
            }
            if (!groups.isEmpty() || !lists.isEmpty()) {
                prmXml(xml);
            }
            slos.forEach((name, slo) -> sloXml(xml, name, slo));
            for (String[] t : tunables) {
                xml.append("<tunable name=\"").append(escape(t[0])).append('"');
                if (t[1] != null) {
                    xml.append(" metric=\"").append(escape(t[1])).append('"');
                }
                if (t[2] != null) {
                    xml.append(" slo=\"").append(escape(t[2])).append('"');
                }
                xml.append('>');
                for (String arg : t[3].split(" ")) {
                    leaf(xml, "t_arg", arg);
                }
                xml.append("</tunable>");
            }
            return xml.append("</activecfg></").append(root()).append(">").toString();
        }

        private void prmXml(StringBuilder xml) {
            xml.append("<prm>");
            groups.forEach((name, group) -> {
                xml.append("<p_group name=\"").append(escape(name)).append("\"><pg_config>");
                group.forEach((k, v) -> leaf(xml, k, v));
                for (String[] disk : disks) {
                    if (disk[0].equals(name)) {
                        xml.append("<pg_disk name=\"").append(escape(disk[1])).append("\">").append(escape(disk[2])).append("</pg_disk>");
                    }
                }
                xml.append("</pg_config></p_group>");
            });
            for (String[] app : lists.getOrDefault("apps", new ArrayList<>())) {
                xml.append("<p_app><pa_config>");
                leaf(xml, "pa_group", app[0]);
                for (int i = 1; i < app.length; i++) {
                    leaf(xml, "pa_arg", app[i].replaceAll("^\"|\"$", ""));
                }
                xml.append("</pa_config></p_app>");
            }
            for (String[] user : lists.getOrDefault("users", new ArrayList<>())) {
                xml.append("<p_user name=\"").append(escape(user[0])).append("\"><pu_config>");
                leaf(xml, "pu_group", user[1]);
                for (int i = 2; i < user.length; i++) {
                    leaf(xml, "pu_alt", user[i]);
                }
                xml.append("</pu_config></p_user>");
            }
            for (String[] uxgrp : lists.getOrDefault("uxgrp", new ArrayList<>())) {
                xml.append("<p_uxgrp name=\"").append(escape(uxgrp[0])).append("\"><pug_config>");
                leaf(xml, "px_group", uxgrp[1]);
                xml.append("</pug_config></p_uxgrp>");
            }
            for (String[] scomp : lists.getOrDefault("scomp", new ArrayList<>())) {
                xml.append("<p_scomp name=\"").append(escape(scomp[0])).append("\"><ps_config>");
                leaf(xml, "ps_group", scomp[1]);
                xml.append("</ps_config></p_scomp>");
            }
            for (String[] procmap : lists.getOrDefault("procmap", new ArrayList<>())) {
                xml.append("<p_procmap><pr_config>");
                leaf(xml, "pr_group", procmap[0]);
                xml.append("<pr_argv>");
                for (int i = 1; i < procmap.length; i++) {
                    leaf(xml, "pr_arg", procmap[i]);
                }
                xml.append("</pr_argv></pr_config></p_procmap>");
            }
            xml.append("</prm>");
        }

        private static void sloXml(StringBuilder xml, String name, Map<String, String> slo) {
            xml.append("<slo name=\"").append(escape(name)).append("\"><s_config>");
            String[] goal = slo.getOrDefault("goal", "").split(" ");
            String[] shares = slo.getOrDefault("cpushares", "").split(" ");
            if (goal[0].equals("usage")) {
                leaf(xml, "s_goaltype", "USAGE");
                if (goal.length > 2) {
                    leaf(xml, "s_goal_usage_low_thresh", goal[2]);
                }
                if (goal.length > 3) {
                    leaf(xml, "s_goal_usage_high_thresh", goal[3]);
                }
            } else if (goal[0].equals("metric") && goal.length > 3) {
                leaf(xml, "s_goaltype", "METRIC");
                leaf(xml, "s_goal_perf_metric", goal[1]);
                leaf(xml, "s_goal_perf_op", goal[2]);
                leaf(xml, "s_goal_perf_value", goal[3]);
            } else if (shares.length > 1) {
                leaf(xml, "s_goaltype", "CSHARES");
                leaf(xml, "s_goal_cpushares_value", shares[0]);
                leaf(xml, "s_goal_cpushares_type", shares[1]);
                if (shares.length > 4) {
                    leaf(xml, "s_goal_cpushares_metric", shares[4]);
                }
                if (shares.length > 6) {
                    leaf(xml, "s_goal_cpushares_offset", shares[6]);
                }
            } else {
                leaf(xml, "s_goaltype", "NONE");
            }
            for (Map.Entry<String, String> e : slo.entrySet()) {
                String k = e.getKey();
                if (k.equals("pri")) {
                    leaf(xml, "s_priority", e.getValue());
                } else if (k.equals("mincpu") || k.equals("maxcpu")) {
                    leaf(xml, "s_" + k, e.getValue());
                } else if (k.equals("entity")) {
                    xml.append("<s_entity type=\"PRM_GROUP\">").append(escape(entityGroup(slo))).append("</s_entity>");
                } else if (k.equals("condition") || k.equals("exception")) {
                    xml.append("<s_").append(k).append("><s_exp><se_text><![CDATA[").append(e.getValue())
                       .append("]]></se_text></s_exp></s_").append(k).append('>');
                }
            }
            xml.append("</s_config></slo>");
        }
    }

    /**
     * The monitoring values of the active configuration, computed anew for each
     * sample: each group's use wanders, its entitlement follows its SLO, and the
     * host's CPU is shared out when the groups ask for more than it has.
     */
    static class Simulation {
        final Config config;
        final int cpus;
        final Random random = new Random();
        final Map<String, Double> use = new HashMap<>();
        final Map<String, Double> metrics = new HashMap<>();

        Simulation(Config config, int cpus) {
            this.config = config;
            this.cpus = cpus;
        }

        static String f(double d) {
            return String.format(Locale.ROOT, "%.1f", d);
        }

        static double number(String s, double otherwise) {
            try {
                return Double.parseDouble(s);
            } catch (RuntimeException e) {
                return otherwise;
            }
        }

        Map<String, String> sloOf(String group) {
            for (Map<String, String> slo : config.slos.values()) {
                if (group.equals(Config.entityGroup(slo))) {
                    return slo;
                }
            }
            return new HashMap<>();
        }

        String sample(long time, boolean passive, String host) {
            for (String metric : metricNames()) {
                if (!metric.startsWith("_CPU_")) {
                    metrics.put(metric, goalOf(metric) * (0.6 + 0.8 * random.nextDouble()));
                }
            }
            double total = cpus * 100.0;
            double unit = config.absoluteUnits() ? 1 : cpus; // absolute units in one unit of the configuration
            int n = Math.max(1, config.groups.size());
            Map<String, Double> ask = new LinkedHashMap<>();
            double asked = 0;
            for (Map.Entry<String, Map<String, String>> g : config.groups.entrySet()) {
                double u = use.getOrDefault(g.getKey(), total / (2 * n)) + (random.nextDouble() - 0.5) * total / (5 * n);
                u = Math.max(1, Math.min(total / n * 1.5, u));
                use.put(g.getKey(), u);
                String[] goal = sloOf(g.getKey()).getOrDefault("goal", "").split(" ");
                String[] shares = sloOf(g.getKey()).getOrDefault("cpushares", "").split(" ");
                double want = u * 1.25;
                if (goal[0].equals("usage") && goal.length > 2) {
                    double low = number(goal[2], 50);
                    double high = goal.length > 3 ? number(goal[3], low) : low;
                    want = u * 200 / (low + high);
                } else if (shares.length > 1) {
                    want = number(shares[0], 0) * unit + (shares[1].equals("more") ? u : 0);
                }
                want = Math.max(want, number(g.getValue().get("pg_gmincpu"), 1) * unit);
                want = Math.min(want, number(g.getValue().get("pg_gmaxcpu"), total / unit) * unit);
                ask.put(g.getKey(), want);
                asked += want;
            }
            double scale = asked > total ? total / asked : 1;
            double used = 0;
            int id = 2;
            StringBuilder groups = new StringBuilder();
            for (Map.Entry<String, Double> a : ask.entrySet()) {
                String name = a.getKey();
                double got = a.getValue() * scale;
                double u = Math.min(use.get(name), got);
                used += u;
                metrics.put("_CPU_" + name, 100 * u / got);
                groups.append("<grp name=\"").append(Config.escape(name)).append("\" id=\"")
                      .append(config.groups.get(name).getOrDefault("pg_groupid", String.valueOf(id++)))
                      .append("\" cpuent=\"").append(f(got / unit)).append("\" cpuuse=\"").append(f(u / unit))
                      .append("\" mement=\"0.0\" memuse=\"0.0\" on=\"1\"/>");
            }
            StringBuilder xml = new StringBuilder("<wlmstat time=\"" + time + "\" mode=\"" + (passive ? "passive" : "active") + "\">");
            xml.append("<sys name=\"").append(Config.escape(host)).append("\" cpus=\"").append(cpus).append("\" cpuuse=\"")
               .append(String.format(Locale.ROOT, "%.2f", used / 100)).append("\" interval=\"").append(config.interval()).append("\"/>");
            int pid = 4000;
            for (String metric : metricNames()) {
                xml.append("<met name=\"").append(Config.escape(metric)).append("\" val=\"").append(f(metrics.get(metric)))
                   .append("\" age=\"0\" pid=\"").append(metric.startsWith("_CPU_") ? 0 : pid++).append("\"/>");
            }
            xml.append(groups);
            for (Map.Entry<String, Map<String, String>> s : config.slos.entrySet()) {
                String group = Config.entityGroup(s.getValue());
                if (ask.containsKey(group)) {
                    double want = ask.get(group);
                    xml.append("<slo name=\"").append(Config.escape(s.getKey())).append("\" pri=\"")
                       .append(s.getValue().getOrDefault("pri", "1")).append("\" bar=\"0.0\" ask=\"").append(f(want / unit))
                       .append("\" got=\"").append(f(want * scale / unit)).append("\" fail=\"").append(failing(s.getValue(), group) ? 1 : 0)
                       .append("\" on=\"1\" clip=\"").append(scale < 1 ? 1 : 0).append("\"/>");
                }
            }
            return xml.append("</wlmstat>").toString();
        }

        /** The metrics of the goals, of the cpushares and of the tune structures. */
        List<String> metricNames() {
            List<String> names = new ArrayList<>();
            for (Map<String, String> slo : config.slos.values()) {
                String[] goal = slo.getOrDefault("goal", "").split(" ");
                String[] shares = slo.getOrDefault("cpushares", "").split(" ");
                if (goal[0].equals("metric") && goal.length > 1) {
                    names.add(goal[1]);
                } else if (goal[0].equals("usage") && config.groups.containsKey(Config.entityGroup(slo))) {
                    names.add("_CPU_" + Config.entityGroup(slo));
                } else if (shares.length > 4) {
                    names.add(shares[4]);
                }
            }
            for (String[] t : config.tunables) {
                if (t[1] != null) {
                    names.add(t[1]);
                }
            }
            return new ArrayList<>(new java.util.LinkedHashSet<>(names));
        }

        double goalOf(String metric) {
            for (Map<String, String> slo : config.slos.values()) {
                String[] goal = slo.getOrDefault("goal", "").split(" ");
                if (goal[0].equals("metric") && goal.length > 3 && goal[1].equals(metric)) {
                    return number(goal[3], 10);
                }
            }
            return 10;
        }

        boolean failing(Map<String, String> slo, String group) {
            String[] goal = slo.getOrDefault("goal", "").split(" ");
            if (goal[0].equals("usage") && goal.length > 3) {
                return metrics.getOrDefault("_CPU_" + group, 0.0) > number(goal[3], 100);
            }
            if (goal[0].equals("metric") && goal.length > 3 && metrics.containsKey(goal[1])) {
                double value = metrics.get(goal[1]);
                return goal[2].equals("<") ? value >= number(goal[3], 0) : value <= number(goal[3], 0);
            }
            return false;
        }
    }
}
