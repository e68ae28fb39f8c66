-- Inventory model: items kept in a table, with methods
Inventory = {}
Inventory.__index = Inventory

-- creates an empty inventory owned by `owner`
function Inventory.new(owner)
  local inv = setmetatable({}, Inventory)
  inv.owner = owner
  inv.items = {}
  return inv
end

function Inventory:add(name, qty, price)
  table.insert(self.items, { name = name, qty = qty, price = price })
  return self
end

function Inventory:total()
  local sum = 0
  for _, item in ipairs(self.items) do
    sum = sum + item.qty * item.price
  end
  return sum
end
