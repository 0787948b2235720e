#!/usr/bin/env python3
"""The Android part of the Maven build (run by antrun in generate-sources).

1. Copies src/main/java and stubs/java to target/build-src, less the files named in
   build/out-of-build.txt.
2. Explodes the AARs that maven-dependency-plugin copied to target/aars: classes into
   target/classes, resources into target/aar-res (folders for API 30 and up are dropped and
   material's <macro>s inlined, since Debian's framework-res.apk is API 29).
3. Compiles and links all resources with aapt2 into target/aapt/resources.apk and the app's
   R.java (ids pinned by build/stable-ids.txt), then writes one R class per library package
   from its R.txt with the linked values.
4. Writes the test_config.properties that makes Robolectric load the binary resources.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
SRC = os.path.join(TARGET, "build-src")
CLASSES = os.path.join(TARGET, "classes")
AARS = os.path.join(TARGET, "aars")
AAR_RES = os.path.join(TARGET, "aar-res")
AAPT = os.path.join(TARGET, "aapt")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
# The code reads the app's resources through these R packages as well as com.wp5.R.
EXTRA_R_PACKAGES = "com.android.haki:haki:app"
NEWER_API = re.compile(r"-v(\d+)$")
# Framework attributes newer than API 29, dropped from the libraries' resources.
NEWER_ATTRS = "android:lStar"
SKIPPED_ATTRS = re.compile(r'\s(%s)="[^"]*"|\s*<attr name="(%s)"\s*/>' % (NEWER_ATTRS, NEWER_ATTRS))


def out_of_build():
    names = set()
    with open(os.path.join(ROOT, "build", "out-of-build.txt")) as f:
        for line in f:
            line = line.strip()
            if line and not line.startswith("#"):
                names.add(line.split()[0])
    return names


def copy_sources():
    shutil.rmtree(SRC, ignore_errors=True)
    left_out = out_of_build()
    for base in ("src/main/java", "stubs/java"):
        top = os.path.join(ROOT, base)
        for folder, _, files in os.walk(top):
            for name in files:
                path = os.path.join(folder, name)
                rel = os.path.relpath(path, ROOT)
                if rel in left_out or not name.endswith((".kt", ".java")):
                    continue
                dest = os.path.join(SRC, os.path.relpath(path, top))
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                shutil.copy2(path, dest)


def explode_aars():
    libs = []
    fresh = False
    for aar in sorted(os.listdir(AARS)):
        name = aar[:-4]
        out = os.path.join(AAR_RES, name)
        libs.append(out)
        if os.path.exists(os.path.join(out, ".done")):
            continue
        shutil.rmtree(out, ignore_errors=True)
        os.makedirs(out)
        fresh = True
        with zipfile.ZipFile(os.path.join(AARS, aar)) as z:
            for entry in z.namelist():
                if entry.startswith("res/") and not entry.endswith("/"):
                    folder = entry.split("/")[1]
                    match = NEWER_API.search(folder)
                    if match and int(match.group(1)) >= 30:
                        continue
                    z.extract(entry, out)
                elif entry in ("R.txt", "AndroidManifest.xml"):
                    z.extract(entry, out)
                elif entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    with zipfile.ZipFile(z.open(entry)) as jar:
                        for member in jar.namelist():
                            if not member.endswith("/") and (member.endswith(".class") or "kotlin_module" in member):
                                jar.extract(member, CLASSES)
        open(os.path.join(out, ".done"), "w").close()
    if fresh:
        inline_macros(libs)
    return libs


def inline_macros(libs):
    macro = re.compile(r'\s*<macro name="([^"]+)">([^<]*)</macro>')
    values = {}
    files = []
    for lib in libs:
        res = os.path.join(lib, "res")
        if not os.path.isdir(res):
            continue
        for folder, _, names in os.walk(res):
            for name in names:
                if name.endswith(".xml"):
                    files.append(os.path.join(folder, name))
    texts = {}
    for path in files:
        with open(path, encoding="utf-8") as f:
            text = f.read()
        if "<macro " in text:
            values.update(macro.findall(text))
            text = macro.sub("", text)
        texts[path] = text
    for path, text in texts.items():
        new = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: values[m.group(1)], text)
        new = SKIPPED_ATTRS.sub("", new)
        if new != text or "<macro" in text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)


def run(*args):
    result = subprocess.run(args, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit("aapt2 failed: " + " ".join(args[:2]))


def link(libs):
    os.makedirs(AAPT, exist_ok=True)
    flats = []
    for lib in libs:
        res = os.path.join(lib, "res")
        if not os.path.isdir(res):
            continue
        flat = os.path.join(AAPT, os.path.basename(lib) + ".zip")
        if not os.path.exists(flat):
            run("aapt2", "compile", "--dir", res, "-o", flat)
        flats.append(flat)
    app = os.path.join(AAPT, "app.zip")
    run("aapt2", "compile", "--dir", os.path.join(ROOT, "src", "main", "res"), "-o", app)
    args = ["aapt2", "link", "-I", FRAMEWORK, "--manifest", MANIFEST, "--auto-add-overlay",
            "--stable-ids", os.path.join(ROOT, "build", "stable-ids.txt"),
            "--java", SRC, "--extra-packages", EXTRA_R_PACKAGES, "--output-text-symbols", os.path.join(AAPT, "R.txt"),
            "-o", os.path.join(AAPT, "resources.apk")]
    for flat in flats:
        args += ["-R", flat]
    args += ["-R", app]
    run(*args)


def library_r_classes(libs):
    linked = {}
    with open(os.path.join(AAPT, "R.txt")) as f:
        for line in f:
            kind, rtype, name, value = line.rstrip("\n").split(" ", 3)
            linked[(rtype, name)] = (kind, value)
    packages = {}
    for lib in libs:
        rtxt = os.path.join(lib, "R.txt")
        manifest = os.path.join(lib, "AndroidManifest.xml")
        if not os.path.exists(rtxt) or not os.path.exists(manifest):
            continue
        package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
        entries = packages.setdefault(package, set())
        with open(rtxt) as f:
            for line in f:
                parts = line.split(" ", 3)
                if len(parts) != 4:
                    continue
                key = (parts[1], parts[2])
                if key not in linked and "_android_" in parts[2]:
                    # A dropped framework attribute reads the library's own attribute of that name.
                    twin = linked.get((parts[1], parts[2].replace("_android_", "_")))
                    if twin:
                        linked[key] = twin
                if key in linked:
                    entries.add(key)
    for package, entries in packages.items():
        if package == "com.wp5" or not entries:
            continue
        types = {}
        for rtype, name in sorted(entries):
            types.setdefault(rtype, []).append(name)
        lines = ["package %s;" % package, "", "public final class R {"]
        for rtype, names in types.items():
            lines.append("  public static final class %s {" % rtype)
            for name in names:
                kind, value = linked[(rtype, name)]
                lines.append("    public static %s %s = %s;" % (kind, name, value))
            lines.append("  }")
        lines.append("}")
        dest = os.path.join(SRC, *package.split("."), "R.java")
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        with open(dest, "w") as f:
            f.write("\n".join(lines) + "\n")


def robolectric_config():
    folder = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % MANIFEST)
        f.write("android_resource_apk=%s\n" % os.path.join(AAPT, "resources.apk"))
        f.write("android_merged_assets=%s\n" % os.path.join(ROOT, "src", "main", "assets"))
        f.write("android_custom_package=com.wp5\n")


if __name__ == "__main__":
    copy_sources()
    libraries = explode_aars()
    link(libraries)
    library_r_classes(libraries)
    robolectric_config()
