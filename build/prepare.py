#!/usr/bin/env python3
"""Prepares the Maven build: unpacks the AARs onto the class paths, makes R classes and the
resource package with Debian's aapt, stages the sources but those left out, and writes the
keys Robolectric reads. Run by Maven (generate-sources) as: prepare.py TARGET_DIR"""
import os, re, shutil, struct, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, "target"))
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PACKAGE = "com.galbelia.galbelia"
# The first commit's bindings and the camera kit's widgets import these R; they are made from the app's own resources.
EXTRA_R = ["com.tutk.IOTC", "com.tutk.core", "com.airbnb.lottie"]
ANDROID_NS = "http://schemas.android.com/apk/res/android"
# What Gradle's Jetifier does for a library built on the old support library (the debug drawer):
# its support classes point at the AndroidX ones the app has, in its classes and its layouts.
JETIFIED = {"android/support/v4/widget/DrawerLayout": "androidx/drawerlayout/widget/DrawerLayout",
            "android/support/v4/view/ViewCompat": "androidx/core/view/ViewCompat"}
# Bytes after the tag of each constant pool entry that is not Utf8 (Long and Double take two slots).
CONSTANT_SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def read_list(name):
    path = os.path.join(ROOT, "build", name)
    if not os.path.exists(path):
        return set()
    return {l.split("#")[0].strip() for l in open(path) if l.split("#")[0].strip()}


def sources(root):
    for base, _, names in os.walk(root):
        for n in names:
            if n.endswith((".kt", ".java")):
                yield os.path.relpath(os.path.join(base, n), root)


def stage():
    """Links every source file but those left out for good into TARGET/staged."""
    src = os.path.join(ROOT, "src", "main", "java")
    out = os.path.join(TARGET, "staged")
    shutil.rmtree(out, ignore_errors=True)
    skip = read_list("left-out.txt")
    count = 0
    for rel in sources(src):
        if rel in skip:
            continue
        dest = os.path.join(out, rel)
        if rel.endswith(".java"):
            # Kotlin finds Java sources by their package's folder; a few files sit elsewhere.
            package = re.search(r"^\s*package\s+([\w.]+)\s*;", open(os.path.join(src, rel), errors="ignore").read(), re.M)
            if package:
                dest = os.path.join(out, *package.group(1).split("."), os.path.basename(rel))
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        os.symlink(os.path.join(src, rel), dest)
        count += 1
    os.makedirs(out, exist_ok=True)
    print(f"prepare: {count} source files brought in")


def jetify_text(text):
    for old, new in JETIFIED.items():
        text = text.replace(old.replace("/", "."), new.replace("/", "."))
    return text


def jetify_class(data):
    """Rewrites the Utf8 constants of a class file; every other entry, and so every index, stays."""
    if not any(old.encode() in data for old in JETIFIED):
        return data
    out, i, n = bytearray(data[:10]), 10, 1
    count = struct.unpack(">H", data[8:10])[0]
    while n < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack(">H", data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + length]
            for old, new in JETIFIED.items():
                text = text.replace(old.encode(), new.encode())
            out += bytes([1]) + struct.pack(">H", len(text)) + text
            i += 3 + length
        else:
            out += data[i:i + 1 + CONSTANT_SIZES[tag]]
            i += 1 + CONSTANT_SIZES[tag]
            n += 1 if tag in (5, 6) else 0
        n += 1
    return bytes(out + data[i:])


def unpack(aar, dest, stamp_dir):
    stamp = os.path.join(stamp_dir, os.path.basename(aar) + "." + os.path.basename(dest))
    if os.path.exists(stamp):
        return
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                with z.open(name) as f, zipfile.ZipFile(f) as inner:
                    for entry in inner.namelist():
                        if entry.endswith(".kotlin_module"):
                            inner.extract(entry, dest)
                        elif entry.endswith(".class"):
                            path = os.path.join(dest, entry)
                            os.makedirs(os.path.dirname(path), exist_ok=True)
                            open(path, "wb").write(jetify_class(inner.read(entry)))
    open(stamp, "w").close()


def unpack_all():
    main_dir = os.path.join(TARGET, "aars", "main")
    all_dir = os.path.join(TARGET, "aars", "all")
    stamps = os.path.join(TARGET, "aar-stamps")
    os.makedirs(stamps, exist_ok=True)
    libclasses = os.path.join(TARGET, "libclasses")
    main = sorted(os.listdir(main_dir)) if os.path.isdir(main_dir) else []
    for name in main:
        unpack(os.path.join(main_dir, name), libclasses, stamps)
        unpack(os.path.join(main_dir, name), os.path.join(TARGET, "classes"), stamps)
    for name in sorted(os.listdir(all_dir)) if os.path.isdir(all_dir) else []:
        if name not in main:
            unpack(os.path.join(all_dir, name), os.path.join(TARGET, "test-classes"), stamps)
    return [os.path.join(main_dir, n) for n in main]


# ---- library resources, rewritten so that Debian's aapt (API 29 era) accepts them ----

def framework_attrs():
    cache = os.path.join(TARGET, "framework-attrs.txt")
    if not os.path.exists(cache):
        out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
        names = sorted(set(re.findall(r"android:attr/([A-Za-z0-9_]+):", out)))
        open(cache, "w").write("\n".join(names))
    return set(open(cache).read().split())


def qualifier_too_new(folder):
    """Folders for API 30 and up, and translations, which the app does not use."""
    m = re.search(r"-v(\d+)$", folder)
    return (m is not None and int(m.group(1)) >= 30) or re.match(r"^\w+-([a-z]{2}(-r[A-Z]{2})?|b\+.*)$", folder) is not None


class ResRewriter:
    def __init__(self, known):
        self.known = known
        self.macros = {}
        self.styleables = {}   # name -> (file, set of attr names) of the first library holding it
        self.local_attrs = set()
        self.inline = 0
        self.emitted = set()

    def collect_styleables(self, text):
        """The same styleable in two libraries is merged into one, framework attrs fitted to API 29."""
        text = re.sub(r"<!--.*?-->", "", text, flags=re.S)
        for m in re.finditer(r'<declare-styleable name="([^"]+)">(.*?)</declare-styleable>', text, re.S):
            attrs = self.styleables.setdefault(m.group(1), {})
            for am in re.finditer(r"<attr\b[^>]*?(?:/>|>.*?</attr>)", m.group(2), re.S):
                a = am.group(0)
                an = re.search(r'name="([^"]+)"', a).group(1)
                if an.startswith("android:"):
                    if an[8:] not in self.known:
                        self.local_attrs.add("android_" + an[8:])
                        an = "android_" + an[8:]
                        a = '<attr name="%s"/>' % an
                    else:
                        a = re.sub(r'\s+format="[^"]*"', "", a)
                attrs.setdefault(an, a)

    def collect_macros(self, res_dirs):
        for res in res_dirs:
            for folder in os.listdir(res):
                if not folder.startswith("values"):
                    continue
                for f in os.listdir(os.path.join(res, folder)):
                    text = open(os.path.join(res, folder, f), encoding="utf-8").read()
                    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                        self.macros[name] = value.strip()
                    if not qualifier_too_new(folder):
                        self.collect_styleables(text)

    def expand_macros(self, text):
        text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
        return re.sub(r"@macro/([A-Za-z0-9_]+)", lambda m: self.macros.get(m.group(1), m.group(0)), text)

    def values(self, text, lib):
        text = re.sub(r"<!--.*?-->", "", text, flags=re.S)
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<dimen name="([^"]+)">([0-9.]+)%</dimen>', r'<item name="\1" type="dimen" format="fraction">\2%</item>', text)

        def fix_styleable(m):
            name = m.group(1)
            if name in self.emitted:
                return ""
            self.emitted.add(name)
            return '<declare-styleable name="%s">%s</declare-styleable>' % (name, "".join(self.styleables[name].values()))

        text = re.sub(r'<declare-styleable name="([^"]+)">(.*?)</declare-styleable>', fix_styleable, text, flags=re.S)

        # style items naming framework attrs this framework doesn't know
        def fix_item(m):
            an = m.group(1)
            return "" if an[8:] not in self.known else m.group(0)
        text = re.sub(r'<item name="(android:[A-Za-z0-9_]+)"[^>]*>.*?</item>', fix_item, text, flags=re.S)
        return text

    def xml_file(self, text, out_folder, base):
        """Moves inline <aapt:attr> blocks into files of their own."""
        pat = re.compile(r'<aapt:attr name="([^"]+)">\s*(<(\w[\w.]*)\b.*?</\3>|<\w[^>]*/>)\s*</aapt:attr>', re.S)
        while True:
            m = pat.search(text)
            if not m:
                break
            self.inline += 1
            name = "%s__inline_%d" % (base, self.inline)
            inner = m.group(2)
            tag = m.group(3) or re.match(r"<(\w[\w.]*)", inner).group(1)
            kind = "animator" if tag in ("objectAnimator", "set", "animator", "propertyValuesHolder") else os.path.basename(out_folder).split("-")[0]
            folder = os.path.join(os.path.dirname(out_folder), kind)
            os.makedirs(folder, exist_ok=True)
            inner = self.xml_file(inner, folder, name)
            if "xmlns:android" not in inner.split(">", 1)[0]:
                inner = re.sub(r"^<(\w[\w.]*)", r'<\1 xmlns:android="%s" xmlns:aapt="http://schemas.android.com/aapt"' % ANDROID_NS, inner, 1)
            with open(os.path.join(folder, name + ".xml"), "w", encoding="utf-8") as f:
                f.write('<?xml version="1.0" encoding="utf-8"?>\n' + inner)
            attr = m.group(1)
            # the attribute goes on the enclosing element: drop the block and set the attribute
            head_end = text.rfind(">", 0, m.start())
            text = text[:head_end] + ' %s="@%s/%s"' % (attr, kind, name) + text[head_end:m.start()] + text[m.end():]
        return text


def library_res(aars):
    out_root = os.path.join(TARGET, "lib-res")
    stamp = os.path.join(out_root, ".done")
    pkgs_file = os.path.join(out_root, "packages.txt")
    # Redone when the set of libraries changes.
    libraries = "\n".join(os.path.basename(aar) for aar in aars)
    if os.path.exists(stamp) and open(stamp).read() == libraries:
        return [l.split("\t") for l in open(pkgs_file).read().splitlines()]
    shutil.rmtree(out_root, ignore_errors=True)
    os.makedirs(out_root)
    raw = os.path.join(TARGET, "lib-res-raw")
    shutil.rmtree(raw, ignore_errors=True)
    libs = []
    for aar in aars:
        lib = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            manifest = z.read("AndroidManifest.xml").decode("utf-8") if "AndroidManifest.xml" in z.namelist() else ""
            m = re.search(r'package="([^"]+)"', manifest)
            package = m.group(1) if m else None
            names = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
            dest = os.path.join(raw, lib)
            for n in names:
                z.extract(n, dest)
        libs.append((lib, package, os.path.join(dest, "res") if names else None))
    rw = ResRewriter(framework_attrs())
    rw.collect_macros([r for _, _, r in libs if r])
    result = []
    for lib, package, res in libs:
        if res:
            out_res = os.path.join(out_root, lib)
            for folder in sorted(os.listdir(res)):
                if qualifier_too_new(folder):
                    continue
                of = os.path.join(out_res, folder)
                os.makedirs(of, exist_ok=True)
                for f in sorted(os.listdir(os.path.join(res, folder))):
                    src = os.path.join(res, folder, f)
                    if not f.endswith(".xml"):
                        shutil.copy(src, of)
                        continue
                    text = rw.expand_macros(open(src, encoding="utf-8").read())
                    if folder.startswith("values"):
                        text = rw.values(text, lib)
                    else:
                        text = rw.xml_file(jetify_text(text), of, f[:-4])
                    open(os.path.join(of, f), "w", encoding="utf-8").write(text)
        else:
            out_res = ""
        if package:
            result.append([lib, package, out_res])
    # local stand-ins for framework attrs this framework doesn't know
    local = os.path.join(out_root, "_local", "values")
    os.makedirs(local)
    with open(os.path.join(local, "attrs.xml"), "w") as f:
        f.write("<resources>\n%s</resources>\n" % "".join('  <attr name="%s" format="reference|color|dimension|float|integer|string|boolean"/>\n' % a for a in sorted(rw.local_attrs)))
    with open(pkgs_file, "w") as f:
        f.write("\n".join("\t".join(r) for r in result))
    open(stamp, "w").write(libraries)
    return result


def declared_ids(res_dirs, out):
    """Declares every @+id up front in a lowest-priority folder, so forward @id references resolve."""
    ids = set()
    for res in res_dirs:
        for base, _, names in os.walk(res):
            for n in names:
                if n.endswith(".xml"):
                    ids.update(re.findall(r"@\+id/([A-Za-z0-9_]+)", open(os.path.join(base, n), encoding="utf-8").read()))
    folder = os.path.join(out, "values")
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "ids.xml"), "w") as f:
        f.write("<resources>\n%s</resources>\n" % "".join('  <item type="id" name="%s"/>\n' % i for i in sorted(ids)))


def resources(aars):
    libs = library_res(aars)
    app_res = os.path.join(ROOT, "src", "main", "res")
    res_dirs = ([app_res] if os.path.isdir(app_res) else []) + [r for _, _, r in libs if r]
    res_dirs.append(os.path.join(TARGET, "lib-res", "_local"))
    ids_dir = os.path.join(TARGET, "declared-ids")
    shutil.rmtree(ids_dir, ignore_errors=True)
    declared_ids(res_dirs, ids_dir)
    res_dirs.append(ids_dir)
    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    packages = sorted({p for _, p, _ in libs if p != PACKAGE} | set(EXTRA_R))
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
           "-I", FRAMEWORK, "-J", gen, "--output-text-symbols", TARGET,
           "--extra-packages", ":".join(packages), "-F", os.path.join(TARGET, "resources.ap_")]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    for r in res_dirs:
        cmd += ["-S", r]
    proc = subprocess.run(cmd, capture_output=True, text=True)
    if proc.returncode != 0:
        sys.stderr.write(proc.stderr[-20000:])
        sys.exit("prepare: aapt failed")


def robolectric_config():
    folder = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src", "main", "AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(TARGET, "resources.ap_"))
        f.write("android_custom_package=%s\n" % PACKAGE)


def main():
    aars = unpack_all()
    resources(aars)
    robolectric_config()
    stage()


if __name__ == "__main__":
    main()
