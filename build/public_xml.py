#!/usr/bin/env python3
"""Pins every defined resource to the id that the committed R.java gives it.

Usage: public_xml.py OUT_DIR RES_DIR...
Writes OUT_DIR/values/public.xml (a <public> entry for each resource that the res dirs define and R.java
names) and OUT_DIR/values/ids.xml (every id of R.java, so that each can be pinned).
"""
import os, re, sys
import xml.etree.ElementTree as ET

R_JAVA = "src/main/java/com/android/app/sheying/R.java"
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style", "attr": "attr",
              "array": "array", "string-array": "array", "integer-array": "array", "bool": "bool",
              "integer": "integer", "drawable": "drawable", "plurals": "plurals"}


def r_ids():
    ids, kind = {}, None
    for line in open(R_JAVA, encoding="utf-8"):
        m = re.search(r"static final class (\w+)", line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r"int (\w+)\s*=\s*(0x[0-9a-fA-F]+)", line)
        if m and kind != "styleable":
            ids[(kind, m.group(1))] = m.group(2)
    return ids


def defined(res_dirs):
    found = set()
    for res in res_dirs:
        if not os.path.isdir(res):
            continue
        for folder in os.listdir(res):
            kind = folder.split("-")[0]
            path = os.path.join(res, folder)
            for name in os.listdir(path):
                if kind != "values":
                    found.add((kind, name.split(".")[0]))
                    continue
                for el in ET.parse(os.path.join(path, name)).getroot().iter():
                    tag = el.get("type") if el.tag == "item" else el.tag
                    if tag in VALUE_TAGS and el.get("name") and ":" not in el.get("name"):
                        found.add((VALUE_TAGS[tag], el.get("name")))
    return found


def main():
    out, res_dirs = sys.argv[1], sys.argv[2:]
    ids = r_ids()
    have = defined(res_dirs)
    os.makedirs(os.path.join(out, "values"), exist_ok=True)
    public = []
    for kind, name in sorted(have):
        key = (kind, name.replace(".", "_"))
        if key in ids:
            public.append('  <public type="%s" name="%s" id="%s"/>' % (kind, name, ids[key]))
    id_names = sorted(n for k, n in ids if k == "id")
    public += ['  <public type="id" name="%s" id="%s"/>' % (n, ids[("id", n)]) for n in id_names]
    with open(os.path.join(out, "values", "public.xml"), "w", encoding="utf-8") as f:
        f.write("<resources>\n%s\n</resources>\n" % "\n".join(public))
    with open(os.path.join(out, "values", "ids.xml"), "w", encoding="utf-8") as f:
        f.write("<resources>\n%s\n</resources>\n" % "\n".join('  <item type="id" name="%s"/>' % n for n in id_names))


if __name__ == "__main__":
    main()
