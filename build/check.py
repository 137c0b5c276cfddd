#!/usr/bin/env python3
"""Compiles what is in plus the named files (paths relative to src/main/java) in a temporary
folder and prints the errors; changes no list. Usage: python3 build/check.py FILE..."""
import os, sys
sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import compiler

skip = set(compiler.read_list("not-yet-in.txt")) | set(compiler.read_list("left-out.txt"))
named = [os.path.relpath(os.path.abspath(f), compiler.SRC) if os.path.isabs(f) else f for f in sys.argv[1:]]
# Files added since the last landing come in only when named, so that one person's unfinished
# new file doesn't break everyone's check.
import subprocess
untracked = set(subprocess.run(["git", "ls-files", "--others", "--exclude-standard", "--", "."], cwd=compiler.SRC,
                               capture_output=True, text=True).stdout.split())
files = sorted({f for f in compiler.all_sources() if f not in skip and f not in untracked} | set(n for n in named if not n.startswith("stubs/")))
errors = compiler.compile_set(files)
for f in sorted(errors):
    for e in errors[f]:
        print("%s:%s" % (f or "(outside)", e))
print("check: %d files with errors%s" % (len(errors), "" if errors else "; all compile"))
sys.exit(1 if errors else 0)
