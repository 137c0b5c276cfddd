"""Compiles a chosen set of the sources outside Maven (Kotlin first, then javac), as the Maven
build does, and tells which files have errors. Used by bring-in.py and check.py; needs one
`mvn generate-sources` run first (class paths, unpacked AARs, R classes)."""
import glob, os, re, shutil, subprocess, tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src", "main", "java")
STUBS = os.path.join(ROOT, "stubs")
TARGET = os.path.join(ROOT, "target")
M2 = os.path.expanduser("~/.m2/repository")
KOTLIN = "2.1.21"


def kotlin_compiler_classpath():
    jars = []
    for pattern in ["org/jetbrains/kotlin/kotlin-compiler-embeddable/%s/*.jar" % KOTLIN,
                    "org/jetbrains/kotlin/kotlin-stdlib/%s/kotlin-stdlib-%s.jar" % (KOTLIN, KOTLIN),
                    "org/jetbrains/kotlin/kotlin-script-runtime/%s/*.jar" % KOTLIN,
                    "org/jetbrains/kotlin/kotlin-daemon-embeddable/%s/*.jar" % KOTLIN,
                    "org/jetbrains/intellij/deps/trove4j/*/*.jar",
                    "org/jetbrains/annotations/13.0/*.jar",
                    "org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/*.jar"]:
        jars += [j for j in glob.glob(os.path.join(M2, pattern)) if not j.endswith(("-sources.jar", "-javadoc.jar"))]
    return ":".join(jars)


def app_classpath():
    jars = open(os.path.join(TARGET, "classpath-main.txt")).read().strip()
    return jars + ":" + os.path.join(TARGET, "libclasses")


def rel(path):
    path = os.path.realpath(path)
    for base in (SRC, ROOT):
        if path.startswith(base + os.sep):
            return os.path.relpath(path, base)
    return path


def all_sources():
    out = []
    for base, _, names in os.walk(SRC):
        for n in names:
            if n.endswith((".kt", ".java")):
                out.append(os.path.relpath(os.path.join(base, n), SRC))
    return sorted(out)


def stub_sources():
    out = []
    for base, _, names in os.walk(STUBS):
        for n in names:
            if n.endswith((".kt", ".java")):
                out.append(os.path.join(base, n))
    return sorted(out)


def compile_set(files, out_dir=None, log=print):
    """files: paths relative to src/main/java. Returns {file: [error lines]}; '' keys errors
    outside src/main/java (stubs, R, the compiler itself)."""
    work = out_dir or tempfile.mkdtemp(prefix="compile-")
    kout = os.path.join(work, "kotlin")
    jout = os.path.join(work, "java")
    for d in (kout, jout):
        shutil.rmtree(d, ignore_errors=True)
        os.makedirs(d)
    paths = [os.path.join(SRC, f) for f in files] + stub_sources()
    rdir = os.path.join(TARGET, "generated-sources", "r")
    argfile = os.path.join(work, "kotlin-args")
    with open(argfile, "w") as f:
        f.write("\n".join(["-no-stdlib", "-no-reflect", "-nowarn", "-jvm-target", "17",
                           "-Xplugin=" + os.path.join(M2, "org/jetbrains/kotlin/kotlin-parcelize-compiler/%s/kotlin-parcelize-compiler-%s.jar" % (KOTLIN, KOTLIN)),
                           "-Xnullability-annotations=@android.annotation:warn",
                           "-classpath", app_classpath(), "-d", kout] + [p for p in paths] + [rdir]))
    proc = subprocess.run(["java", "-Xmx12g", "-Xss8m", "-cp", kotlin_compiler_classpath(),
                           "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "@" + argfile],
                          capture_output=True, text=True, cwd=ROOT)
    errors = {}
    text = proc.stdout + proc.stderr
    for m in re.finditer(r"^(?:e: )?(?:file://)?([^\s:]+\.(?:kt|java)):(\d+):(\d+):? (?:error: )?(.*)$", text, re.M):
        errors.setdefault(rel(os.path.join(ROOT, m.group(1))), []).append("%s:%s %s" % (m.group(2), m.group(3), m.group(4)))
    if proc.returncode != 0 and not errors:
        errors[""] = [text[-5000:]]
    if errors:
        return errors
    java = [p for p in paths if p.endswith(".java")]
    java += glob.glob(os.path.join(rdir, "**", "*.java"), recursive=True)
    with open(os.path.join(work, "javac-args"), "w") as f:
        f.write("\n".join(["-nowarn", "-Xlint:none", "-Xmaxerrs", "100000", "--release", "17", "-implicit:none",
                           "-proc:none", "-encoding", "UTF-8",
                           "-cp", kout + ":" + app_classpath(), "-d", jout] + java))
    proc = subprocess.run(["javac", "-J-Xmx8g", "@" + os.path.join(work, "javac-args")], capture_output=True, text=True, cwd=ROOT)
    text = proc.stdout + proc.stderr
    for m in re.finditer(r"^([^\s:]+\.java):(\d+): error: (.*)$", text, re.M):
        errors.setdefault(rel(os.path.join(ROOT, m.group(1))), []).append("%s %s" % (m.group(2), m.group(3)))
    if proc.returncode != 0 and not errors:
        errors[""] = [text[-5000:]]
    if not out_dir:
        shutil.rmtree(work, ignore_errors=True)
    return errors


def read_list(name):
    path = os.path.join(ROOT, "build", name)
    if not os.path.exists(path):
        return []
    return [l.split("#")[0].strip() for l in open(path) if l.split("#")[0].strip()]
