/*
 * Builds the resources in two stages: unpack brings each AAR's res folder and classes out of
 * target/aar-files, then main gives those res folders to aapt after the app's own. aapt writes
 * into a scratch folder, android/gen, and a .tmp package. replaceIfChanged then moves each result
 * into place only when its bytes differ, so unchanged outputs keep their timestamps. Files under
 * generated-sources/r that this run did not produce are deleted, and a .stamp file per unpack
 * folder lets repeat runs skip unzipping.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper run by Maven in generate-sources (java tools/AndroidResources.java target manifest res packages):
 * unzips the AARs that copy-dependencies left in target/aar-files/{main,test}, merges their classes into
 * target/aar-classes and target/aar-test-classes, and runs Debian's aapt over the app and AAR resources to
 * write R.java (target/generated-sources/r) and the resource package that Robolectric loads.
 */
public class AndroidResources {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]);
        Path manifest = Paths.get(args[1]);
        Path appRes = Paths.get(args[2]);
        String packages = args[3];
        List<Path> resDirs = new ArrayList<>();
        resDirs.addAll(unpack(target.resolve("aar-files/main"), target.resolve("aar/main"), target.resolve("aar-classes")));
        // Test AARs are unpacked only for their classes; their res folders are not given to aapt.
        unpack(target.resolve("aar-files/test"), target.resolve("aar/test"), target.resolve("aar-test-classes"));
        // Puts res folders with more R.txt lines first in the -S list, since aapt lets the first
        // match, left to right, take precedence after the app's own res. A folder with 900 symbols
        // precedes one with 40, and one without R.txt counts 0 and goes last.
        resDirs.sort(Comparator.comparingLong(AndroidResources::symbolCount).reversed());

        Path gen = target.resolve("android/gen");
        Path out = target.resolve("generated-sources/r");
        Path apk = target.resolve("android/resources.ap_");
        // Cleared so gen holds only what this aapt run writes, which the made set below relies on.
        deleteTree(gen);
        Files.createDirectories(gen);
        // -m places R.java under package folders in -J, and --auto-add-overlay accepts resources
        // that exist only in a later -S folder.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", FRAMEWORK, "-S", appRes.toString()));
        for (Path res : resDirs) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        Path assets = appRes.resolveSibling("assets");
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        // packages is colon-separated, one R class per package; the package goes to a .tmp name so
        // it can be compared with the last one.
        cmd.addAll(Arrays.asList("-J", gen.toString(), "--extra-packages", packages,
                "--output-text-symbols", target.resolve("android").toString(), "-F", apk + ".tmp"));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            System.err.println("[android] aapt failed: " + String.join(" ", cmd));
            System.exit(1);
        }
        replaceIfChanged(Paths.get(apk + ".tmp"), apk);
        Set<Path> made = new HashSet<>();
        try (Stream<Path> files = Files.walk(gen)) {
            for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                made.add(out.resolve(gen.relativize(f)));
                replaceIfChanged(f, out.resolve(gen.relativize(f)));
            }
        }
        // Removes R files left from earlier runs, such as the R.java of a package dropped from
        // packages.
        try (Stream<Path> files = Files.walk(out)) {
            for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                if (!made.contains(f)) {
                    Files.delete(f);
                }
            }
        }
        System.out.println("[android] " + resDirs.size() + " AAR res dirs, R for " + packages.split(":").length + " extra packages");
    }

    /** Unzips each AAR once; returns the res folders that hold resources. */
    static List<Path> unpack(Path aars, Path into, Path classes) throws IOException {
        List<Path> res = new ArrayList<>();
        if (!Files.isDirectory(aars)) {
            return res;
        }
        List<Path> list;
        try (Stream<Path> s = Files.list(aars)) {
            list = s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        // Names and sizes of the sorted AARs, one per line, e.g. a.aar:1200 then b.aar:3400; any
        // added, removed or resized AAR makes the stamp differ, and every AAR is unzipped again.
        String stamp = list.stream().map(f -> f.getFileName() + ":" + f.toFile().length()).collect(Collectors.joining("\n"));
        Path stampFile = into.resolve(".stamp");
        boolean fresh = Files.exists(stampFile) && new String(Files.readAllBytes(stampFile)).equals(stamp);
        if (!fresh) {
            deleteTree(into);
            deleteTree(classes);
            Files.createDirectories(classes);
        }
        for (Path aar : list) {
            Path dir = into.resolve(aar.getFileName().toString().replace(".aar", ""));
            if (!fresh) {
                unzip(aar, dir, null);
                // All AARs' jar classes go into one shared folder, so a class name seen twice
                // keeps the copy from the jar unzipped last.
                for (Path jar : jars(dir)) {
                    unzip(jar, classes, ".class");
                }
            }
            // The res list is built on every run, fresh or not, and empty res folders are left
            // out.
            Path r = dir.resolve("res");
            if (Files.isDirectory(r)) {
                try (Stream<Path> s = Files.list(r)) {
                    if (s.findAny().isPresent()) {
                        res.add(r);
                    }
                }
            }
        }
        // The stamp is written only after all unzipping, so a run that fails midway unpacks
        // everything again next time.
        if (!fresh) {
            Files.createDirectories(into);
            Files.write(stampFile, stamp.getBytes());
        }
        return res;
    }

    static List<Path> jars(Path dir) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) {
            jars.add(dir.resolve("classes.jar"));
        }
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (Stream<Path> s = Files.list(libs)) {
                s.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        return jars;
    }

    /**
     * A null suffix copies every file entry; directory entries are skipped because each file's
     * parent folders are created as it is copied.
     */
    static void unzip(Path zip, Path to, String suffix) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || (suffix != null && !e.getName().endsWith(suffix))) {
                    continue;
                }
                Path f = to.resolve(e.getName()).normalize();
                Files.createDirectories(f.getParent());
                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Counts the lines of the R.txt beside the res folder; a missing or unreadable file gives 0.
     */
    static long symbolCount(Path res) {
        try (Stream<String> lines = Files.lines(res.getParent().resolve("R.txt"))) {
            return lines.count();
        } catch (IOException | UncheckedIOException e) {
            return 0;
        }
    }

    static void replaceIfChanged(Path from, Path to) throws IOException {
        // Equal bytes leave the old file untouched and drop the new one, so its modification time
        // stays as it was.
        if (Files.exists(to) && Arrays.equals(Files.readAllBytes(from), Files.readAllBytes(to))) {
            Files.delete(from);
            return;
        }
        Files.createDirectories(to.getParent());
        Files.move(from, to, StandardCopyOption.REPLACE_EXISTING);
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order visits children before their parent, so each folder is empty when
            // deleted: a/b/c, then a/b, then a.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                Files.delete(p);
            }
        }
    }
}
