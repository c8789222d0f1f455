/*
 * Prepares Android inputs for a JVM test build in one pass of main. Each AAR in the main list is
 * unzipped: its jars go into the classes directory, and its res, manifest and R.txt stay under
 * target/aar. Test-only AARs are then unpacked into the test classes. Next, aapt runs once over
 * the app manifest, the app resources and every main AAR res folder, writing R sources into rDir
 * and a resource package into target. Last, a properties file pointing at these outputs is written
 * into the test classes. All settings come from key=value arguments held in args.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Build step run by Maven before compile: unpacks the AAR libraries (classes to the class path, res for aapt),
 * compiles the app's resources with aapt into R classes and a resource package, and writes the file that tells
 * Robolectric where the manifest and the resources are.
 */
public class AndroidPrep {
    /**
     * Filled once by main from the command line and read by key afterwards; get returns null for a
     * key that was not passed.
     */
    static Map<String, String> args = new HashMap<>();

    public static void main(String[] argv) throws Exception {
        for (String a : argv) {
            // Splits at the first '=', so a value may itself contain '='; an argument without '='
            // gives -1 here, and substring then throws.
            int i = a.indexOf('=');
            args.put(a.substring(0, i), a.substring(i + 1));
        }
        Path target = Paths.get(args.get("target"));
        Path classes = Paths.get(args.get("classes"));
        Path testClasses = Paths.get(args.get("testClasses"));
        Path aarDir = target.resolve("aar");
        // Cleared first so res folders left from an earlier run are not passed to aapt again.
        deleteTree(aarDir);
        // Seed list of packages that also get R classes; it is joined back with ':' for aapt's
        // --extra-packages.
        List<String> packages = new ArrayList<>(Arrays.asList(args.get("extraPackages").split(":")));
        List<String> resDirs = new ArrayList<>();
        int n = 0;
        for (String aar : readList(args.get("mainAars"))) {
            // The running counter prefixes each folder, so two AARs with the same file name never
            // share one; for example, the first AAR /x/lib.aar unpacks into 000-lib.aar. The count
            // carries on through the test loop.
            Path dir = aarDir.resolve(String.format("%03d-%s", n++, Paths.get(aar).getFileName()));
            String pkg = unpack(aar, dir, classes);
            if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res").toString());
            Path rtxt = dir.resolve("R.txt");
            // An AAR's package is added only if its manifest declared one, its R.txt is absent or
            // non-empty, and the package is not listed yet; an empty R.txt keeps it out.
            if (pkg != null && (!Files.exists(rtxt) || Files.size(rtxt) > 0) && !packages.contains(pkg)) packages.add(pkg);
        }
        // Test AARs that were already unpacked as main AARs are skipped, so their classes are not
        // copied again into the test classes.
        Set<String> main = new HashSet<>(readList(args.get("mainAars")));
        for (String aar : readList(args.get("testAars"))) {
            // Test-only AARs contribute classes only; their res folders and packages never reach
            // aapt.
            if (!main.contains(aar)) unpack(aar, aarDir.resolve(String.format("%03d-%s", n++, Paths.get(aar).getFileName())), testClasses);
        }
        Path rDir = Paths.get(args.get("rDir"));
        deleteTree(rDir);
        Files.createDirectories(rDir);
        Path apk = target.resolve("resources.ap_");
        // -J receives the R sources and -F the compiled resource package; --auto-add-overlay lets
        // a resource that exists only in a later -S folder be added.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", args.get("manifest"), "-I", args.get("frameworkRes"),
                "-J", rDir.toString(), "-F", apk.toString(), "--extra-packages", String.join(":", packages)));
        if (Files.isDirectory(Paths.get(args.get("assets")))) { cmd.add("-A"); cmd.add(args.get("assets")); }
        if (Files.isDirectory(Paths.get(args.get("res")))) { cmd.add("-S"); cmd.add(args.get("res")); }
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        // Checked before aapt starts, so a missing framework file fails with an install hint
        // instead of an aapt error.
        if (!Files.exists(Paths.get(args.get("frameworkRes")))) {
            throw new IllegalStateException("missing " + args.get("frameworkRes") + ": apt-get install aapt android-framework-res");
        }
        if ("true".equals(args.get("verbose"))) System.out.println(String.join(" ", cmd));
        // inheritIO sends aapt's output to this process's console; waitFor blocks until aapt
        // exits, and any non-zero status stops the build.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // Placed under the test classes so it sits on the test class path as
        // com/android/tools/test_config.properties; the paths in it are absolute, so any working
        // directory works.
        Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        String text = "android_merged_manifest=" + Paths.get(args.get("manifest")).toAbsolutePath() + "\n"
                + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                + "android_custom_package=" + args.get("package") + "\n";
        Files.write(cfg, text.getBytes("UTF-8"));
    }

    static List<String> readList(String file) throws IOException {
        // Reads the whole list file, and trim drops the trailing newline; for example, a.aar:b.aar
        // plus a newline gives [a.aar, b.aar] with the Unix separator.
        String s = new String(Files.readAllBytes(Paths.get(file)), "UTF-8").trim();
        List<String> out = new ArrayList<>();
        // Empty pieces are dropped, so an empty file, which splits into one empty string, yields
        // an empty list.
        for (String e : s.split(File.pathSeparator)) if (!e.isEmpty()) out.add(e);
        return out;
    }

    /** Unzips an AAR's jars into classesDir and its res, manifest and R.txt into dir; returns its package. */
    static String unpack(String aar, Path dir, Path classesDir) throws IOException {
        Files.createDirectories(dir);
        String pkg = null;
        try (ZipFile zip = new ZipFile(aar)) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String name = e.getName();
                if (e.isDirectory()) continue;
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                        for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                            // META-INF entries are skipped so the jars' manifests and signature
                            // files are not merged into the class directory.
                            if (c.isDirectory() || c.getName().startsWith("META-INF/")) continue;
                            Path out = classesDir.resolve(c.getName());
                            Files.createDirectories(out.getParent());
                            // Copies only the current entry, because ZipInputStream reports end of
                            // stream at the entry's end; REPLACE_EXISTING lets a later jar
                            // overwrite a class of the same name.
                            Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                } else if (name.startsWith("res/") || name.equals("AndroidManifest.xml") || name.equals("R.txt")) {
                    Path out = dir.resolve(name);
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(e)) {
                        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                    }
                    if (name.equals("AndroidManifest.xml")) {
                        String m = new String(Files.readAllBytes(out), "UTF-8");
                        // Takes the first package attribute found in the manifest text; if none
                        // matches, pkg stays null and the AAR adds no package.
                        java.util.regex.Matcher mt = java.util.regex.Pattern.compile("package=\"([^\"]+)\"").matcher(m);
                        if (mt.find()) pkg = mt.group(1);
                    }
                }
            }
        }
        return pkg;
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (java.util.stream.Stream<Path> s = Files.walk(p)) {
            // Reverse path order visits children before their parent, for example a/b/c, then a/b,
            // then a, so each directory is already empty when it is deleted.
            s.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        }
    }
}
