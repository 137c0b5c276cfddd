#!/usr/bin/env python3
"""Recomputes build/not-yet-in.txt: compiles every source file but those left out for good,
moves the files with errors out, and repeats until what is in compiles.
Run `mvn -q generate-sources` once before (class paths, AARs, R), then: python3 build/bring-in.py"""
import os, sys
sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import compiler

left_out = set(compiler.read_list("left-out.txt"))
everything = [f for f in compiler.all_sources() if f not in left_out]
inset = set(everything)
round_no = 0
while True:
    round_no += 1
    errors = compiler.compile_set(sorted(inset))
    if "" in errors:
        sys.exit("bring-in: errors outside the first commit's files (stubs, R or the compiler):\n" + "\n".join(errors[""][:40]))
    stray = [f for f in errors if f not in inset]
    if stray:
        sys.exit("bring-in: errors in files that are not candidates: %s\n%s" % (stray[:5], errors[stray[0]][:5]))
    print("round %d: %d in, %d with errors" % (round_no, len(inset), len(errors)), flush=True)
    if not errors:
        break
    inset -= set(errors)
not_yet = [f for f in everything if f not in inset]
with open(os.path.join(compiler.ROOT, "build", "not-yet-in.txt"), "w") as out:
    out.write("".join(f + "\n" for f in not_yet))
print("bring-in: %d files in, %d not yet in" % (len(inset), len(not_yet)))
