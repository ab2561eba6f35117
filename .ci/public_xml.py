#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every resource that src/main/res defines gets the id
that the committed R.java gives it, and every id the resources name is declared, so that aapt
builds the numbers the code was compiled against.  Run after adding a resource:
    python3 .ci/public_xml.py
With --check it only says whether public.xml is up to date (exit 1 when not); with
--verify GEN_R_JAVA it also checks that every number in aapt's own R.java (-J) is R.java's."""
import os, re, sys

top = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..")
res = os.path.join(top, "src/main/res")
rjava = os.path.join(top, "src/main/java/com/ralvotec/android/R.java")
out = os.path.join(res, "values/public.xml")

ids, cur = {}, None
for line in open(rjava, encoding="utf-8"):
    m = re.match(r"\s*public static final class (\w+)", line)
    if m:
        cur = m.group(1)
        continue
    m = re.match(r"\s*public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+);", line)
    if m and cur != "styleable":
        ids.setdefault(cur, {})[m.group(1)] = m.group(2).lower()

defined, id_names = set(), set()
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style",
              "string-array": "array", "integer-array": "array", "array": "array",
              "integer": "integer", "bool": "bool", "attr": "attr", "plurals": "plurals"}
for d in sorted(os.listdir(res)):
    base = d.split("-")[0]
    for f in sorted(os.listdir(os.path.join(res, d))):
        path = os.path.join(res, d, f)
        if base == "values":
            if f == "public.xml":
                continue
            text = open(path, encoding="utf-8").read()
            for tag, name in re.findall(r"<(\w[\w-]*)\s[^>]*?name=\"([^\"]+)\"", text):
                if tag in ("item", "enum", "flag"):
                    continue
                if tag in VALUE_TAGS:
                    defined.add((VALUE_TAGS[tag], name))
            id_names.update(re.findall(r"<(?:enum|flag)\s+name=\"(\w+)\"", text))
            for typ, name in re.findall(r"<item\s+type=\"(\w+)\"\s+name=\"([^\"]+)\"", text):
                if typ == "id":
                    id_names.add(name)
                else:
                    defined.add((typ, name))
            for name, typ in re.findall(r"<item\s+name=\"([^\"]+)\"\s+type=\"(\w+)\"", text):
                defined.add((typ, name))
        else:
            defined.add((base, f.split(".")[0]))
            if f.endswith(".xml"):
                id_names.update(re.findall(r"@\+id/(\w+)", open(path, encoding="utf-8").read()))

rows, unknown = [], []
for typ, name in sorted(defined | {("id", n) for n in id_names}):
    rid = ids.get(typ, {}).get(name.replace(".", "_"))
    if rid is None:
        unknown.append(f"{typ}/{name}")
        continue
    rows.append(f'    <public type="{typ}" name="{name}" id="{rid}"/>')
items = [f'    <item type="id" name="{n}"/>' for n in sorted(id_names) if n in ids.get("id", {})]
text = ('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by .ci/public_xml.py from R.java -->\n<resources>\n'
        + "\n".join(items + rows) + "\n</resources>\n")
if unknown:
    print("not in R.java (aapt picks their ids):", ", ".join(unknown), file=sys.stderr)
if "--verify" in sys.argv:
    gen, cur, bad = sys.argv[sys.argv.index("--verify") + 1], None, []
    for line in open(gen, encoding="utf-8"):
        m = re.match(r"\s*public static final class (\w+)", line)
        if m:
            cur = m.group(1)
        m = re.match(r"\s*public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+);", line)
        if m and cur != "styleable" and ids.get(cur, {}).get(m.group(1)) not in (None, m.group(2).lower()):
            bad.append(f"{cur}.{m.group(1)}")
    if bad:
        print("aapt numbers differ from R.java:", ", ".join(bad))
        sys.exit(1)
if "--check" in sys.argv:
    same = os.path.exists(out) and open(out, encoding="utf-8").read() == text
    print("public.xml is " + ("up to date" if same else "out of date: run python3 .ci/public_xml.py"))
    sys.exit(0 if same else 1)
open(out, "w", encoding="utf-8").write(text)
