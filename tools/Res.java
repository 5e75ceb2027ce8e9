// Build step (run by the pom, JDK only): unpacks the AARs' classes into target/classes, copies their res
// with the fixes aapt v1 needs, runs aapt, then moves attr from type 0x01 to 0x03 in the apk and R files
// (aapt v1 wants attr first; the code uses 0x7f03xxxx). Args: aar list, apk name.
import java.io.*;
import java.nio.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class Res
{
    /**
     * All outputs go under target and all inputs are read relative to the working directory, so
     * the tool must run from the project root.
     */
    static final Path T = Path.of("target");
    /**
     * Each pair is a regex and its replacement, applied in this order to every res XML copied from
     * an AAR; for example `<id name="x"/>` becomes `<item type="id" name="x"/>`, and a dimen whose
     * value ends in % becomes an item of type dimen.
     */
    static final String[][] FIXES = {
        { "<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>" },
        { "(<attr name=\"android:[^\"]+\") format=\"[^\"]*\"", "$1" },
        { "<attr format=\"[^\"]*\" (name=\"android:)", "<attr $1" },
        { "<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>" },
        { "<attr name=\"android:lStar\"\\s*/>", "" },
        { "\"@id/", "\"@+id/" },
    };

    public static void main(String[] args) throws Exception
    {
        // args[0] names a file holding the AAR paths joined by the path separator; the trim drops
        // a trailing newline.
        String aars = Files.readString(Path.of(args[0])).trim();
        // The stamp holds the full aapt command line of the last run that finished.
        Path apk = T.resolve(args[1] + ".apk"), stamp = T.resolve("res-stamp.txt");
        List<String> pkgs = new ArrayList<>();
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
            "-I", "/usr/share/android-framework-res/framework-res.apk", "-M", "src/main/AndroidManifest.xml",
            "-J", "target/generated-sources/r", "-F", apk.toString(), "-S", "target/app-res"));
        if (Files.isDirectory(Path.of("src/main/assets")))
        {
            cmd.addAll(List.of("-A", "src/main/assets"));
        }
        // An empty list gives no AARs; without this check, splitting the empty string would give
        // one empty path.
        for (String aar : aars.isEmpty() ? new String[0] : aars.split(File.pathSeparator))
        {
            String name = Path.of(aar).getFileName().toString().replace(".aar", "");
            Path res = T.resolve("aar-res/" + name), done = T.resolve("classes/.aar/" + name);
            try (ZipFile z = new ZipFile(aar))
            {
                // The marker file under target/classes and the res folder must both exist to skip
                // unpacking, so removing either one unpacks that AAR again.
                if (!Files.exists(done) || !Files.isDirectory(res))
                {
                    unpack(z, res);
                    // Created even when the AAR has no res entries, so the check above does not
                    // unpack it again on every run.
                    Files.createDirectories(res);
                    Files.createDirectories(done.getParent());
                    Files.writeString(done, "");
                }
                ZipEntry rtxt = z.getEntry("R.txt");
                // Only AARs with a non-empty R.txt add their manifest package to --extra-packages,
                // so aapt writes an R class for each of them. A manifest without package= makes
                // group(1) throw.
                if (rtxt != null && rtxt.getSize() > 0)
                {
                    String man = new String(z.getInputStream(z.getEntry("AndroidManifest.xml")).readAllBytes());
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(man);
                    m.find();
                    pkgs.add(m.group(1));
                }
            }
            // AAR res folders are added as extra -S overlays in list order.
            if (Files.isDirectory(res.resolve("res")))
            {
                cmd.addAll(List.of("-S", res.resolve("res").toString()));
            }
        }
        cmd.addAll(List.of("--extra-packages", String.join(":", pkgs)));
        // The key changes when the AAR list, the apk name or the presence of src/main/assets
        // changes; edits inside an AAR file are not detected by it.
        String key = String.join(" ", cmd);
        // Skips the build when the apk exists, the stamp equals the key, and no file under the app
        // res, the assets, the manifest or this tool is newer than the apk.
        if (Files.exists(apk) && Files.exists(stamp) && Files.readString(stamp).equals(key)
            && newest(Path.of("src/main/res"), Path.of("src/main/assets"), Path.of("src/main/AndroidManifest.xml"),
                Path.of("tools/Res.java")) < Files.getLastModifiedTime(apk).toMillis())
        {
            return;
        }
        copyAppRes();
        // The stamp is removed before aapt runs, so a failure at any later step leaves no stamp
        // and forces a full rebuild next time.
        Files.deleteIfExists(stamp);
        Files.createDirectories(T.resolve("generated-sources/r"));
        // inheritIO sends aapt's output to the build log; a non-zero exit throws.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0)
        {
            throw new IllegalStateException("aapt failed");
        }
        // aapt -f writes a fresh apk each run, so the swap is applied exactly once; swap is its
        // own inverse, so a second pass would undo it.
        swapApk(apk);
        try (Stream<Path> s = Files.walk(T.resolve("generated-sources/r")))
        {
            for (Path r : s.filter(f -> f.toString().endsWith("R.java")).collect(Collectors.toList()))
            {
                // Block comments and blank lines are stripped, then 0x7f01 and 0x7f03 are swapped.
                // A line such as "    public static final int ColorStateListItem_lStar = 3;" is
                // followed by "    public static final int ColorStateListItem_android_lStar = 3;"
                // with the same indent and index.
                String src = swapText(Files.readString(r).replaceAll("(?s)/\\*.*?\\*/|(?m)^\\s*\\n", "")).replaceFirst(
                    "( *)public static final int ColorStateListItem_lStar = (\\d+);", "$0\n$1public static final int ColorStateListItem_android_lStar = $2;");
                Files.writeString(r, src);
            }
        }
        // Written last, only after both the apk and the R sources have been rewritten.
        Files.writeString(stamp, key);
    }

    static long newest(Path... roots) throws IOException
    {
        // Returns the latest modification time of any file or folder under the roots; roots that
        // do not exist are skipped, and the result is 0 when none exist.
        long t = 0;
        for (Path r : roots)
        {
            if (Files.exists(r))
            {
                try (Stream<Path> s = Files.walk(r))
                {
                    for (Path f : (Iterable<Path>) s::iterator)
                    {
                        t = Math.max(t, Files.getLastModifiedTime(f).toMillis());
                    }
                }
            }
        }
        return t;
    }

    // Puts classes.jar and libs/*.jar into target/classes; copies res/ with the fixes and material's macros expanded.
    static void unpack(ZipFile z, Path res) throws IOException
    {
        // Macros from every XML file are gathered before any file is written, so a macro defined
        // in one file can be used in another. The TreeMap writes files in name order.
        Map<String, String> texts = new TreeMap<>(), macros = new HashMap<>();
        for (ZipEntry e : Collections.list(z.entries()))
        {
            String n = e.getName();
            // Jar entries land flat in target/classes with META-INF skipped; a later AAR
            // overwrites a class of the same name.
            if (n.equals("classes.jar") || n.startsWith("libs/") && n.endsWith(".jar"))
            {
                ZipInputStream in = new ZipInputStream(z.getInputStream(e));
                for (ZipEntry c; (c = in.getNextEntry()) != null; )
                {
                    if (!c.isDirectory() && !c.getName().startsWith("META-INF/"))
                    {
                        Path out = T.resolve("classes/" + c.getName());
                        Files.createDirectories(out.getParent());
                        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
            else if (n.startsWith("res/") && !e.isDirectory() && !n.matches("res/[^/]*-v([3-9]\\d|\\d{3,})(-[^/]*)?/.*"))
            {
                // Only res files reach here whose folder has no -v qualifier from 30 up; for
                // example values-v31 is skipped and values-v21 is kept.
                Path out = res.resolve(n);
                Files.createDirectories(out.getParent());
                if (n.endsWith(".xml"))
                {
                    String s = new String(z.getInputStream(e).readAllBytes(), "UTF-8");
                    // Each macro definition and the whitespace after it are removed from the text;
                    // a later definition with the same name replaces the earlier one.
                    Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*").matcher(s);
                    while (m.find())
                    {
                        macros.put(m.group(1), m.group(2));
                    }
                    texts.put(n, m.replaceAll(""));
                }
                else
                {
                    Files.copy(z.getInputStream(e), out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        for (Map.Entry<String, String> t : texts.entrySet())
        {
            String s = t.getValue();
            for (String[] f : FIXES)
            {
                s = s.replaceAll(f[0], f[1]);
            }
            // Expansion repeats until the text stops changing, so a macro whose value names
            // another macro also resolves. A name with no definition gives quoteReplacement a null
            // and throws.
            for (String old = null; !s.equals(old); )
            {
                old = s;
                s = Pattern.compile("@macro/([\\w.]+)").matcher(s).replaceAll(r -> Matcher.quoteReplacement(macros.get(r.group(1))));
            }
            Files.writeString(res.resolve(t.getKey()), s);
        }
    }

    // The app's res, with public.xml's attr pins (0x7f03) given to aapt at 0x7f01 and the other way round.
    static void copyAppRes() throws IOException
    {
        Path src = Path.of("src/main/res"), dst = T.resolve("app-res");
        // Deletes the old copy children first (reverse path order), so files removed from
        // src/main/res do not linger.
        if (Files.exists(dst))
        {
            try (Stream<Path> s = Files.walk(dst))
            {
                for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList()))
                {
                    Files.delete(f);
                }
            }
        }
        Files.createDirectories(dst);
        try (Stream<Path> s = Files.walk(src))
        {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList()))
            {
                Path out = dst.resolve(src.relativize(f).toString());
                Files.createDirectories(out.getParent());
                // Only public.xml is rewritten; every other file is copied byte for byte.
                if (f.getFileName().toString().equals("public.xml"))
                {
                    Files.writeString(out, swapText(Files.readString(f)));
                }
                else
                {
                    Files.copy(f, out);
                }
            }
        }
    }

    static String swapText(String s)
    {
        // Swaps in a single pass, so a replaced value is not swapped back: "0x7f030002" becomes
        // "0x7f010002" and "0x7f010002" becomes "0x7f030002".
        return Pattern.compile("0x7f0([13])").matcher(s).replaceAll(r -> r.group(1).equals("1") ? "0x7f03" : "0x7f01");
    }

    static int swap(int id)
    {
        // The top 16 bits hold the package and type; 0x7f010004 + 0x20000 = 0x7f030004 and back.
        // Other ids, including framework ones, pass through unchanged.
        int t = id >>> 16;
        return t == 0x7f01 ? id + 0x20000 : t == 0x7f03 ? id - 0x20000 : id;
    }

    static void swapApk(Path apk) throws IOException
    {
        Path tmp = T.resolve("swap.apk");
        try (ZipFile z = new ZipFile(apk.toFile()); ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp)))
        {
            for (ZipEntry e : Collections.list(z.entries()))
            {
                byte[] b = z.getInputStream(e).readAllBytes();
                ByteBuffer bb = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
                if (e.getName().equals("resources.arsc"))
                {
                    table(bb);
                }
                else if (e.getName().endsWith(".xml") && b.length > 8 && bb.getShort(0) == 3)
                {
                    // Only compiled XML, whose first chunk type is 3, is patched; other .xml
                    // entries are copied unchanged.
                    xml(bb);
                }
                ZipEntry n = new ZipEntry(e.getName());
                // Only the name and the method carry over. A STORED entry must declare its size
                // and CRC before its data, so they are computed from the patched bytes; for a
                // deflated entry the stream computes them.
                n.setMethod(e.getMethod());
                if (e.getMethod() == ZipEntry.STORED)
                {
                    CRC32 crc = new CRC32();
                    crc.update(b);
                    n.setSize(b.length);
                    n.setCrc(crc.getValue());
                }
                out.putNextEntry(n);
                out.write(b);
            }
        }
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
    }

    static void value(ByteBuffer b, int at)
    {
        // The byte at +3 of a Res_value is its data type. Types 1, 2, 7 and 8 (reference,
        // attribute and their dynamic forms) hold a resource id in the 4 bytes at +4.
        int type = b.get(at + 3);
        if (type == 1 || type == 2 || type == 7 || type == 8)
        {
            b.putInt(at + 4, swap(b.getInt(at + 4)));
        }
    }

    // Compiled XML: the resource map and each attribute's typed value.
    static void xml(ByteBuffer b)
    {
        // Walks the chunks after the file header, stepping by each chunk's size at +4.
        for (int c = b.getShort(2); c < b.limit(); c += b.getInt(c + 4))
        {
            int type = b.getShort(c) & 0xffff;
            if (type == 0x180)
            {
                // The resource map (0x180) is a list of 4-byte attribute ids that starts after its
                // 8-byte header.
                for (int i = c + 8; i < c + b.getInt(c + 4); i += 4)
                {
                    b.putInt(i, swap(b.getInt(i)));
                }
            }
            else if (type == 0x102)
            {
                // For a start element (0x102), the attribute extension gives the attribute start
                // at +8, the attribute size at +10 and the count at +12. Each attribute's typed
                // value sits 12 bytes in, after its namespace, name and raw value.
                int ext = c + b.getShort(c + 2), start = ext + b.getShort(ext + 8), size = b.getShort(ext + 10);
                for (int i = 0; i < b.getShort(ext + 12); i++)
                {
                    value(b, start + i * size + 12);
                }
            }
        }
    }

    // resources.arsc: type ids 1 and 3 and their names, every reference, bag parents and keys (bags re-sorted).
    static void table(ByteBuffer b)
    {
        for (int c = b.getShort(2); c < b.limit(); c += b.getInt(c + 4))
        {
            if (b.getShort(c) != 0x200)
            {
                continue;
            }
            // The type string pool offset is at +268 of the package header. Swapping its first and
            // third string offsets puts the type names at indexes 0 and 2, which belong to type
            // ids 1 and 3, back beside their renumbered types.
            int pool = c + b.getInt(c + 268), offs = pool + b.getShort(pool + 2);
            int t0 = b.getInt(offs);
            b.putInt(offs, b.getInt(offs + 8));
            b.putInt(offs + 8, t0);
            for (int k = c + b.getShort(c + 2); k < c + b.getInt(c + 4); k += b.getInt(k + 4))
            {
                int type = b.getShort(k) & 0xffff, id = b.get(k + 8);
                if (type == 0x201 || type == 0x202)
                {
                    // Both type (0x201) and typeSpec (0x202) chunks keep the type id in the byte
                    // at +8.
                    b.put(k + 8, (byte) (id == 1 ? 3 : id == 3 ? 1 : id));
                }
                if (type != 0x201)
                {
                    continue;
                }
                // The entry count is at +12 and the entries start at +16; the table of 4-byte
                // entry offsets follows the chunk header.
                int count = b.getInt(k + 12), entries = k + b.getInt(k + 16);
                for (int i = 0; i < count; i++)
                {
                    int off = b.getInt(k + b.getShort(k + 2) + 4 * i);
                    // An offset of -1 means the entry has no value in this configuration.
                    if (off == -1)
                    {
                        continue;
                    }
                    int e = entries + off;
                    // Flag bit 1 marks a bag; a plain entry has a single Res_value at +8.
                    if ((b.getShort(e + 2) & 1) == 0)
                    {
                        value(b, e + 8);
                        continue;
                    }
                    // The bag's parent id is at +8 and its count at +12; the 12-byte maps, each an
                    // attribute id followed by a value, start after the entry's header.
                    b.putInt(e + 8, swap(b.getInt(e + 8)));
                    int n = b.getInt(e + 12), maps = e + b.getShort(e);
                    long[][] m = new long[n][];
                    for (int j = 0; j < n; j++)
                    {
                        int at = maps + 12 * j;
                        b.putInt(at, swap(b.getInt(at)));
                        value(b, at + 4);
                        // The key is read unsigned and the 8 value bytes are kept as one long, so
                        // writing them back preserves them exactly.
                        m[j] = new long[] { b.getInt(at) & 0xffffffffL, b.getLong(at + 4) };
                    }
                    // Moving keys between 0x7f01 and 0x7f03 can break the ascending key order of
                    // the maps, so it is rebuilt. The unsigned compare keeps framework 0x0101 keys
                    // ahead of 0x7f keys.
                    Arrays.sort(m, Comparator.comparingLong(x -> x[0]));
                    for (int j = 0; j < n; j++)
                    {
                        b.putInt(maps + 12 * j, (int) m[j][0]);
                        b.putLong(maps + 12 * j + 4, m[j][1]);
                    }
                }
            }
        }
    }
}
