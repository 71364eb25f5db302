# Stand-in server for the passenger app on this machine. It plays three services at once:
# the taxi company's API (companies, SMS phone confirmation, orders and their states, archive,
# cancel reasons, about text), the OSRM router (/route/v1/driving/...) and the Yandex geocoder
# (/yandex/geocoder/1.x/) over the small gazetteer.csv beside it. State lives in memory;
# /admin/... endpoints let a run read SMS codes and act as the dispatcher.
# Run: python3 stubs/server.py [port]   (default 8765, binds 127.0.0.1)
import csv
import json
import math
import os
import random
import re
import sys
import threading
import time
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

AREA = [{"lat": 40.50, "lng": 50.10}, {"lat": 40.30, "lng": 49.70}]  # north-east, south-west
CENTER = {"lat": 40.38, "lng": 49.85}
COMPANIES = [
    {"id": 1, "name": "Baku Taxi", "default_pickup_time": 10, "max_pickup_time": 2880, "map_center": CENTER,
     "car_types": [{"id": 1, "name": "Economy"}, {"id": 2, "name": "Comfort"}, {"id": 3, "name": "Business"}],
     "car_extras": [{"id": 1, "name": "Child seat"}, {"id": 2, "name": "Roof rack"}],
     "driver_extras": [{"id": 3, "name": "Non-smoking driver"}, {"id": 4, "name": "English-speaking driver"}],
     "areas": [AREA]},
    {"id": 2, "name": "City Cab", "default_pickup_time": 15, "max_pickup_time": 1440, "map_center": CENTER,
     "car_types": [{"id": 1, "name": "Economy"}, {"id": 4, "name": "Minivan"}],
     "car_extras": [{"id": 1, "name": "Child seat"}],
     "driver_extras": [{"id": 3, "name": "Non-smoking driver"}],
     "areas": [AREA]},
    {"id": 3, "name": "Airport Express", "default_pickup_time": 20, "max_pickup_time": 2880, "map_center": CENTER,
     "car_types": [{"id": 2, "name": "Comfort"}, {"id": 3, "name": "Business"}],
     "car_extras": [{"id": 5, "name": "Extra luggage"}],
     "driver_extras": [{"id": 4, "name": "English-speaking driver"}, {"id": 6, "name": "Meet at arrivals"}],
     "areas": [AREA]},
]
CANCEL_REASONS = [{"id": 1, "name": "My plans changed"}, {"id": 2, "name": "The wait is too long"},
                  {"id": 3, "name": "Ordered by mistake"}]
BLACKLIST = {"000000000", "999999999"}
FINAL = (3, 4, 5)
BASE_PRICE, PER_KM, SPEED = 2.0, 0.6, 30 / 3.6  # AZN, AZN per km, metres per second
TIME_FMT = "%Y-%m-%dT%H:%M:%S"

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "gazetteer.csv"), encoding="utf-8") as f:
    GAZETTEER = [dict(r, lat=float(r["lat"]), lng=float(r["lng"])) for r in csv.DictReader(f)]

lock = threading.Lock()
state = {}


def reset():
    state.update(clients={}, codes={}, orders={}, next_id=1, company_count=len(COMPANIES))


reset()


class HttpError(Exception):
    def __init__(self, status, message):
        self.status, self.message = status, message


def distance(lat1, lng1, lat2, lng2):
    p1, p2 = math.radians(lat1), math.radians(lat2)
    a = math.sin((p2 - p1) / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(math.radians(lng2 - lng1) / 2) ** 2
    return 2 * 6371000 * math.asin(math.sqrt(a))


def path_length(points):
    return sum(distance(a[0], a[1], b[0], b[1]) for a, b in zip(points, points[1:]))


def to_int(value, what):
    try:
        return int(value)
    except (TypeError, ValueError):
        raise HttpError(400, "bad " + what)


def address(a):
    lat, lng = float(a.get("lat") or 0), float(a.get("lng") or 0)
    return {"street": a.get("street"), "building": a.get("building"), "comment": a.get("comment"), "point": [lng, lat]}


def new_order(client, company_id, pickup, destinations, pickup_time, car_type, car_extras, driver_extras, comment, st):
    points = [(a["point"][1], a["point"][0]) for a in [pickup] + destinations if a["point"] != [0.0, 0.0]]
    order = {"id": state["next_id"], "comment": comment, "pickup_address": pickup, "destinations": destinations,
             "pickup_time": pickup_time, "car_type": car_type, "car_extras": car_extras,
             "driver_extras": driver_extras, "price": round(BASE_PRICE + PER_KM * path_length(points) / 1000, 2),
             "driver_id": 0, "state": st, "client": client, "company_id": company_id,
             "cancel_reason": None, "rating": None, "rating_comment": None}
    state["next_id"] += 1
    state["orders"][order["id"]] = order
    return order


def public(order):
    return {k: v for k, v in order.items() if k not in ("client", "company_id", "cancel_reason", "rating", "rating_comment")}


def set_state(order, st):
    order["state"] = st
    if st == 2 and not order["driver_id"]:
        order["driver_id"] = random.randint(100, 999)  # a driver takes the order
    return {"state": st}


def geo_object(e):
    return {"GeoObject": {"name": e["name"], "description": e["description"], "Point": {"pos": "%s %s" % (e["lng"], e["lat"])}}}


class Handler(BaseHTTPRequestHandler):
    def log_message(self, fmt, *args):
        sys.stderr.write(fmt % args + "\n")

    def do_GET(self):
        self.dispatch()

    def do_POST(self):
        self.dispatch()

    def dispatch(self):
        parts = urlsplit(self.path)
        self.query = {k: v[-1] for k, v in parse_qs(parts.query).items()}
        length = int(self.headers.get("Content-Length") or 0)
        self.body = self.rfile.read(length).decode("utf-8") if length else ""
        path = parts.path.rstrip("/") or "/"
        try:
            for method, pattern, func in ROUTES:
                m = re.fullmatch(pattern, path)
                if m and method == self.command:
                    with lock:
                        result = func(self, *m.groups())
                    return self.reply(200, result)
            raise HttpError(404, "no such endpoint")
        except HttpError as e:
            self.reply(e.status, {"error": e.message})
        except Exception as e:
            self.reply(500, {"error": repr(e)})

    def reply(self, status, obj):
        data = json.dumps(obj, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def form(self):
        return {k: v[-1] for k, v in parse_qs(self.body, keep_blank_values=True).items()}

    def json_body(self):
        try:
            obj = json.loads(self.body)
        except ValueError:
            raise HttpError(400, "body is not JSON")
        if not isinstance(obj, dict):
            raise HttpError(400, "body is not a JSON object")
        return obj

    def api(self):
        if not self.headers.get("X-Api-Key"):
            raise HttpError(401, "no api key")

    def client(self):
        self.api()
        client = self.headers.get("X-Client-Uuid")
        if client not in state["clients"]:
            raise HttpError(403, "unknown client")
        return client

    def company(self):
        companies = COMPANIES[:state["company_count"]]
        wanted = self.headers.get("X-Company-Id")
        return next((c for c in companies if str(c["id"]) == wanted), companies[0] if companies else COMPANIES[0])

    def own_order(self, order_id):
        order = state["orders"].get(int(order_id))
        if not order or order["client"] != self.client():
            raise HttpError(404, "no such order")
        return order

    # --- company API ---
    def get_companies(self):
        self.api()
        return COMPANIES[:state["company_count"]]

    def get_cancel_reasons(self):
        self.api()
        return CANCEL_REASONS

    def get_about(self):
        self.api()
        c = self.company()
        return {"about": "<b>%s</b><br/>Taxi service in Baku, %d car classes.<br/>Rides are booked up to <i>%d hours</i> "
                         "ahead. Fares start at %.2f AZN plus %.2f AZN per km." %
                         (c["name"], len(c["car_types"]), c["max_pickup_time"] // 60, BASE_PRICE, PER_KM)}

    def post_phone_code(self):
        self.api()
        phone = self.form().get("phone", "").strip()
        if not phone:
            raise HttpError(400, "blank phone")
        if phone in BLACKLIST:
            raise HttpError(403, "phone is blacklisted")
        code = "%04d" % random.randint(0, 9999)
        state["codes"][phone] = code
        if os.environ.get("SMS_INBOX"):
            with open(os.environ["SMS_INBOX"], "a") as f:
                f.write("%s %s\n" % (phone, code))
        return {}

    def post_phone_confirm(self):
        self.api()
        f = self.form()
        phone = f.get("phone", "").strip()
        if not f.get("code") or state["codes"].get(phone) != f["code"].strip():
            raise HttpError(400, "wrong code")
        client = str(uuid.uuid4())
        state["clients"][client] = {"phone": phone, "device_id": f.get("device_id")}
        return {"uuid": client}

    def get_orders(self):
        client = self.client()
        return [public(o) for o in state["orders"].values() if o["client"] == client and o["state"] not in FINAL]

    def post_orders(self):
        client = self.client()
        body = self.json_body()
        if not isinstance(body.get("pickup_address"), dict):
            raise HttpError(400, "no pickup address")
        return public(new_order(
            client, self.company()["id"], address(body["pickup_address"]),
            [address(a) for a in body.get("destinations") or []],
            body.get("pickup_time") or time.strftime(TIME_FMT), to_int(body.get("car_type"), "car type"),
            [to_int(e, "extra") for e in body.get("car_extras") or []],
            [to_int(e, "extra") for e in body.get("driver_extras") or []], body.get("comment"), 0))

    def get_order_state(self, order_id):
        return {"state": self.own_order(order_id)["state"]}

    def get_archive(self):
        client = self.client()
        limit, offset = to_int(self.query.get("limit", 20), "limit"), to_int(self.query.get("offset", 0), "offset")
        orders = sorted((o for o in state["orders"].values() if o["client"] == client),
                        key=lambda o: (o["pickup_time"], o["id"]), reverse=True)
        return [public(o) for o in orders[offset:offset + limit]]

    def post_cancel(self, order_id):
        order = self.own_order(order_id)
        reason = to_int(self.form().get("reason"), "reason")
        if reason not in [r["id"] for r in CANCEL_REASONS]:
            raise HttpError(400, "unknown reason")
        if order["state"] in FINAL:
            raise HttpError(400, "order is final")
        order["cancel_reason"] = reason
        set_state(order, 4)
        return {}

    def post_evaluation(self, order_id):
        order = self.own_order(order_id)
        body = self.json_body()
        if order["state"] != 3:
            raise HttpError(400, "order is not done")
        try:
            order["rating"] = float(body.get("rating"))
        except (TypeError, ValueError):
            raise HttpError(400, "bad rating")
        order["rating_comment"] = body.get("comment")
        return {}

    # --- admin: SMS inbox and dispatcher ---
    def admin_order(self, order_id):
        order = state["orders"].get(int(order_id))
        if not order:
            raise HttpError(404, "no such order")
        return order

    def admin_sms(self):
        code = state["codes"].get(self.query.get("phone", "").strip())
        if not code:
            raise HttpError(404, "no code for that phone")
        return {"code": code}

    def admin_companies(self):
        count = to_int(self.query.get("count"), "count")
        if not 0 <= count <= len(COMPANIES):
            raise HttpError(400, "count out of range")
        state["company_count"] = count
        return {"count": count}

    def admin_advance(self, order_id):
        order = self.admin_order(order_id)
        if order["state"] in FINAL:
            raise HttpError(400, "order is final")
        return set_state(order, order["state"] + 1)

    def admin_set_state(self, order_id):
        order = self.admin_order(order_id)
        st = to_int(self.query.get("state"), "state")
        if not 0 <= st <= 5:
            raise HttpError(400, "unknown state")
        return set_state(order, st)

    def admin_client_orders(self, client):
        if client not in state["clients"]:
            raise HttpError(404, "no such client")
        count = to_int(self.query.get("count"), "count")
        company = COMPANIES[0]
        done = sum(1 for o in state["orders"].values() if o["client"] == client)
        for i in range(done, done + count):
            a, b = random.sample(GAZETTEER, 2)
            addr = [{"street": e["name"].split(", ")[0], "building": e["name"].split(", ")[1], "comment": None,
                     "point": [e["lng"], e["lat"]]} for e in (a, b)]
            when = time.strftime(TIME_FMT, time.localtime(time.time() - (i + 1) * 7 * 3600))
            order = new_order(client, company["id"], addr[0], addr[1:], when, company["car_types"][i % 3]["id"],
                              [], [], None, 3)
            order["driver_id"] = random.randint(100, 999)
        return {"count": done + count}

    def admin_reset(self):
        reset()
        return {}

    # --- OSRM router ---
    def route(self, loc):
        try:
            points = [tuple(float(x) for x in p.split(",")) for p in unquote(loc).split(";") if p]
            points = [(lat, lng) for lng, lat in points]
        except ValueError:
            raise HttpError(400, "bad coordinates")
        if len(points) < 2:
            raise HttpError(400, "need at least two waypoints")
        metres = path_length(points)
        return {"code": "Ok", "routes": [{"distance": round(metres, 1), "duration": round(metres / SPEED, 1)}]}

    # --- Yandex geocoder ---
    def geocode(self):
        q = self.query.get("geocode", "").strip()
        m = re.fullmatch(r"\s*(-?\d+(?:\.\d+)?)\s*,\s*(-?\d+(?:\.\d+)?)\s*", q)
        if m:
            lng, lat = float(m.group(1)), float(m.group(2))
            near = sorted((distance(lat, lng, e["lat"], e["lng"]), i) for i, e in enumerate(GAZETTEER))
            found = [GAZETTEER[i] for d, i in near[:1] if d <= 500]
        else:
            words = re.findall(r"\w+", q.lower())
            found = [e for e in GAZETTEER if words and all(w in e["name"].lower() for w in words)]
            if self.query.get("rspn") == "1" and "ll" in self.query and "spn" in self.query:
                try:
                    lng, lat = (float(x) for x in self.query["ll"].split(","))
                    w, h = (abs(float(x)) / 2 for x in self.query["spn"].split(","))
                except ValueError:
                    raise HttpError(400, "bad ll or spn")
                found = [e for e in found if abs(e["lat"] - lat) <= h and abs(e["lng"] - lng) <= w]
        return {"response": {"GeoObjectCollection": {"featureMember": [geo_object(e) for e in found]}}}


ROUTES = [
    ("GET", r"/companies", Handler.get_companies),
    ("GET", r"/cancel_reasons", Handler.get_cancel_reasons),
    ("GET", r"/about", Handler.get_about),
    ("POST", r"/phone/code", Handler.post_phone_code),
    ("POST", r"/phone/confirm", Handler.post_phone_confirm),
    ("GET", r"/orders", Handler.get_orders),
    ("POST", r"/orders", Handler.post_orders),
    ("GET", r"/orders/archive", Handler.get_archive),
    ("GET", r"/orders/(\d+)/state", Handler.get_order_state),
    ("POST", r"/orders/(\d+)/cancel", Handler.post_cancel),
    ("POST", r"/orders/(\d+)/evaluation", Handler.post_evaluation),
    ("GET", r"/admin/sms", Handler.admin_sms),
    ("POST", r"/admin/companies", Handler.admin_companies),
    ("POST", r"/admin/orders/(\d+)/advance", Handler.admin_advance),
    ("POST", r"/admin/orders/(\d+)/state", Handler.admin_set_state),
    ("GET", r"/admin/orders/(\d+)", lambda h, i: dict(h.admin_order(i))),
    ("POST", r"/admin/clients/([^/]+)/orders", Handler.admin_client_orders),
    ("POST", r"/admin/reset", Handler.admin_reset),
    ("GET", r"/route/v1/driving/([^/]+)", Handler.route),
    ("GET", r"/yandex/geocoder/1\.x", Handler.geocode),
]

if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8765), Handler)
    print("listening on %d" % server.server_address[1], flush=True)
    server.serve_forever()
