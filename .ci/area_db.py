#!/usr/bin/env python3
"""Writes src/main/res/raw/area.db, the region database of the address picker
(MoreAddressAddActivity reads it with "select * from area where parent_id=<id>"), from the
[areas] table of the server replacement's seed.txt, so that app and server know the same regions:
    python3 .ci/area_db.py
One table: area(id, name, parent_id); provinces have parent_id 0."""
import os, sqlite3

top = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..")
seed = os.path.join(top, "stubs/server/com/ralvotec/stubserver/seed.txt")
out = os.path.join(top, "src/main/res/raw/area.db")

rows, table, header = [], None, None
for line in open(seed, encoding="utf-8"):
    t = line.strip()
    if not t or t.startswith("#"):
        continue
    if t.startswith("[") and t.endswith("]"):
        table, header = t[1:-1].strip(), None
    elif table == "areas":
        cells = [c.strip() for c in t.split("|")]
        if header is None:
            header = [c.split(":")[0] for c in cells]
        else:
            r = dict(zip(header, cells))
            rows.append((int(r["id"]), r["name"], int(r["parent_id"])))

os.makedirs(os.path.dirname(out), exist_ok=True)
if os.path.exists(out):
    os.remove(out)
db = sqlite3.connect(out)
db.execute("CREATE TABLE area(id INTEGER PRIMARY KEY, name TEXT, parent_id INTEGER)")
db.executemany("INSERT INTO area(id, name, parent_id) VALUES (?, ?, ?)", rows)
db.commit()
db.execute("VACUUM")
db.close()
print(f"{out}: {len(rows)} regions")
