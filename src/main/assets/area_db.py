# Makes area.db beside this file: the province, city and area tables that CityHellperUtil reads.
# Run: python3 area_db.py
import os
import sqlite3

PROVINCES = [("110000", "北京市"), ("440000", "广东省"), ("510000", "四川省")]
CITIES = [("440000", "440100", "广州市"), ("440000", "440300", "深圳市"),
          ("510000", "510100", "成都市"), ("510000", "510700", "绵阳市")]
AREAS = [("110100", "东城区"), ("110100", "西城区"), ("110100", "朝阳区"),
         ("440100", "越秀区"), ("440100", "天河区"), ("440300", "福田区"), ("440300", "南山区"),
         ("510100", "锦江区"), ("510100", "武侯区"), ("510700", "涪城区"), ("510700", "游仙区")]

path = os.path.join(os.path.dirname(os.path.abspath(__file__)), "area.db")
if os.path.exists(path):
    os.remove(path)
db = sqlite3.connect(path)
db.execute("create table province (provinceID text, province text)")
db.execute("create table city (fatherID text, cityID text, city text)")
db.execute("create table area (fatherID text, area text)")
db.executemany("insert into province values (?, ?)", PROVINCES)
db.executemany("insert into city values (?, ?, ?)", CITIES)
db.executemany("insert into area values (?, ?)", AREAS)
db.commit()
db.close()
